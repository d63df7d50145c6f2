/*
 * Parcelable creator that rebuilds a BackStackState through its Parcel constructor and gives the
 * platform typed arrays of the requested size.
 */
package com.norsatec.mm.ui.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

final class BackStackStateCreator implements Parcelable.Creator<BackStackState> {
    @Override
    public BackStackState createFromParcel(Parcel parcel) {
        return new BackStackState(parcel);
    }

    @Override
    public BackStackState[] newArray(int size) {
        return new BackStackState[size];
    }
}
