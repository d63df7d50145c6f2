/*
 * Flattens a back stack record into an int array plus scalar fields so it can travel in a Parcel,
 * and rebuilds a record from that data. The record constructor walks the op list, writes each op
 * in a fixed layout and copies the record's titles and transition. instantiate reads the same
 * layout back, resolving fragment indices through the manager's added list. writeToParcel and the
 * Parcel constructor must read and write fields in the same order.
 */
package com.norsatec.mm.ui.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

final class BackStackState implements Parcelable {
    /**
     * The Parcelable creator that the platform uses to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new BackStackStateCreator();
    final CharSequence breadCrumbShortTitleText;
    final int breadCrumbShortTitleRes;
    final CharSequence breadCrumbTitleText;
    final int breadCrumbTitleRes;
    final int fragmentId;
    final String mName;
    /**
     * Seven ints per op plus one slot for each removed fragment.
     */
    final int[] opData;
    final int transition;
    final int transitionStyle;

    public BackStackState(BackStackRecord baseRecord) {
        // Removed fragments are counted first so the array can be sized exactly before it is
        // filled.
        int count = 0;
        for (BackStackOp op = baseRecord.head; op != null; op = op.next) {
            if (op.removed != null) {
                count += op.removed.size();
            }
        }
        // Assumes numOp equals the length of the op list; for example, two ops where one removes
        // three fragments gives 3 + 2 * 7 = 17 ints.
        this.opData = new int[((count + (baseRecord.numOp * 7)))];
        if (baseRecord.onBackStack) {
            // each op: cmd, fragment index, four animations, removed count, then the removed fragment indices
            int pos = 0;
            for (BackStackOp op = baseRecord.head; op != null; op = op.next) {
                this.opData[pos++] = op.cmd;
                // -1 marks an op with no fragment; instantiate turns any negative index back into
                // null.
                this.opData[pos++] = op.fragment != null ? op.fragment.fragmentId : -1;
                this.opData[pos++] = op.enterAnim;
                this.opData[pos++] = op.exitAnim;
                this.opData[pos++] = op.popEnterAnim;
                this.opData[pos++] = op.popExitAnim;
                if (op.removed != null) {
                    // Reuses count for this op's own removed size, which is safe because the total
                    // is no longer needed.
                    count = op.removed.size();
                    this.opData[pos++] = count;
                    int i = 0;
                    while (i < count) {
                        // The stored fragmentId is later used as an index into fm.added, so it
                        // must match the fragment's position in that list when the record is
                        // restored.
                        this.opData[pos++] = op.removed.get(i).fragmentId;
                        i++;
                    }
                } else {
                    // A zero count keeps the per-op layout fixed when there is no removed list.
                    this.opData[pos++] = 0;
                }
            }
            this.transition = baseRecord.transition;
            this.transitionStyle = baseRecord.transitionStyle;
            this.mName = baseRecord.mName;
            this.fragmentId = baseRecord.fragmentId;
            this.breadCrumbTitleRes = baseRecord.breadCrumbTitleRes;
            this.breadCrumbTitleText = baseRecord.breadCrumbTitleText;
            this.breadCrumbShortTitleRes = baseRecord.breadCrumbShortTitleRes;
            this.breadCrumbShortTitleText = baseRecord.breadCrumbShortTitleText;
            return;
        }
        // Only a record already on the back stack can be saved; anything else throws.
        throw new IllegalStateException("Not on back stack");
    }

    public BackStackState(Parcel source) {
        // Reads in exactly the order that writeToParcel writes.
        this.opData = source.createIntArray();
        this.transition = source.readInt();
        this.transitionStyle = source.readInt();
        this.mName = source.readString();
        this.fragmentId = source.readInt();
        this.breadCrumbTitleRes = source.readInt();
        // Restores the CharSequence, including any styling, written by TextUtils.writeToParcel.
        this.breadCrumbTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
        this.breadCrumbShortTitleRes = source.readInt();
        this.breadCrumbShortTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
    }

    public final BackStackRecord instantiate(FragmentManagerImpl fm) {
        BackStackRecord record = new BackStackRecord(fm);
        int pos = 0;
        int num = 0;
        // Each pass consumes one op's seven fixed slots plus its removed indices, so a wrong count
        // would shift every op after it.
        while (pos < this.opData.length) {
            BackStackOp op = new BackStackOp();
            op.cmd = this.opData[pos++];
            if (FragmentManagerImpl.DEBUG) {
                String message = new StringBuilder("Instantiate ").append(record).append(" op #").append(num).append(" base fragment #").append(this.opData[pos]).toString();
            }
            int findex = this.opData[pos++];
            if (findex >= 0) {
                // fm.added must already hold the fragments at the saved indices.
                op.fragment = fm.added.get(findex);
            } else {
                op.fragment = null;
            }
            op.enterAnim = this.opData[pos++];
            op.exitAnim = this.opData[pos++];
            op.popEnterAnim = this.opData[pos++];
            op.popExitAnim = this.opData[pos++];
            int N = this.opData[pos++];
            // A count of zero leaves removed null, matching an op that had no removed list when it
            // was saved.
            if (N > 0) {
                op.removed = new ArrayList<>(N);
                int j = 0;
                while (j < N) {
                    if (FragmentManagerImpl.DEBUG) {
                        String message = new StringBuilder("Instantiate ").append(record).append(" set remove fragment #").append(this.opData[pos]).toString();
                    }
                    op.removed.add(fm.added.get(this.opData[pos++]));
                    j++;
                }
            }
            record.addOp(op);
            num++;
        }
        record.transition = this.transition;
        record.transitionStyle = this.transitionStyle;
        record.mName = this.mName;
        record.fragmentId = this.fragmentId;
        // Marking the rebuilt record as on the back stack lets it pass the check in the saving
        // constructor again.
        record.onBackStack = true;
        record.breadCrumbTitleRes = this.breadCrumbTitleRes;
        record.breadCrumbTitleText = this.breadCrumbTitleText;
        record.breadCrumbShortTitleRes = this.breadCrumbShortTitleRes;
        record.breadCrumbShortTitleText = this.breadCrumbShortTitleText;
        record.bumpBackStackNesting(1);
        return record;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field order must stay in step with the Parcel constructor.
        dest.writeIntArray(this.opData);
        dest.writeInt(this.transition);
        dest.writeInt(this.transitionStyle);
        dest.writeString(this.mName);
        dest.writeInt(this.fragmentId);
        dest.writeInt(this.breadCrumbTitleRes);
        TextUtils.writeToParcel(this.breadCrumbTitleText, dest, 0);
        dest.writeInt(this.breadCrumbShortTitleRes);
        TextUtils.writeToParcel(this.breadCrumbShortTitleText, dest, 0);
    }
}
