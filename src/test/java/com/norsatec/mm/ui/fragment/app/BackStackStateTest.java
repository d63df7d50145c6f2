/*
 * Checks that a BackStackRecord saved through BackStackState into a Parcel and read back is
 * rebuilt by instantiate against the same FragmentManagerImpl. Fragments are matched by their
 * index in fm.added, so the copy refers to the same objects. It also checks that a record that is
 * not on the back stack cannot be saved.
 */
package com.norsatec.mm.ui.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackStackStateTest {
    /**
     * fragmentId equals the fragment's position in fm.added, so the indexes written to the parcel
     * resolve back to these same objects, as assertSame requires.
     */
    private static Fragment fragment(FragmentManagerImpl fm) {
        Fragment fragment = new Fragment();
        fragment.fragmentId = fm.added.size();
        fm.added.add(fragment);
        return fragment;
    }

    /**
     * Each of the four animations gets a distinct value, so a swapped field shows up: anim 10
     * gives 10, 11, 12 and 13.
     */
    private static BackStackOp op(int cmd, Fragment fragment, int anim) {
        BackStackOp op = new BackStackOp();
        op.cmd = cmd;
        op.fragment = fragment;
        op.enterAnim = anim;
        op.exitAnim = anim + 1;
        op.popEnterAnim = anim + 2;
        op.popExitAnim = anim + 3;
        return op;
    }

    @Test
    public void recordSurvivesParcelAndInstantiate() {
        FragmentManagerImpl fm = new FragmentManagerImpl();
        Fragment a = fragment(fm), b = fragment(fm), c = fragment(fm);
        BackStackRecord record = new BackStackRecord(fm);
        record.addOp(op(1, a, 10));
        // This op has a null fragment and a removed list, which covers both the null path and the
        // removed path through the parcel.
        BackStackOp replace = op(2, null, 20);
        replace.removed = new ArrayList<>(Arrays.asList(b, c));
        record.addOp(replace);
        record.onBackStack = true;
        record.transition = 4097;
        record.mName = "detail";
        record.fragmentId = 7;
        record.breadCrumbTitleText = "Title";

        Parcel parcel = Parcel.obtain();
        new BackStackState(record).writeToParcel(parcel, 0);
        // The parcel must be rewound to its start before it is read, or createFromParcel reads
        // from past the written data.
        parcel.setDataPosition(0);
        BackStackState state = (BackStackState) BackStackState.CREATOR.createFromParcel(parcel);
        BackStackRecord copy = state.instantiate(fm);

        assertEquals(2, copy.numOp);
        assertEquals(1, copy.head.cmd);
        assertSame(a, copy.head.fragment);
        assertEquals(Arrays.asList(10, 11, 12, 13),
                Arrays.asList(copy.head.enterAnim, copy.head.exitAnim, copy.head.popEnterAnim, copy.head.popExitAnim));
        assertNull(copy.head.removed);
        BackStackOp second = copy.head.next;
        assertEquals(2, second.cmd);
        assertNull(second.fragment);
        assertEquals(Arrays.asList(b, c), second.removed);
        assertEquals("detail", copy.mName);
        assertEquals(4097, copy.transition);
        assertEquals(7, copy.fragmentId);
        assertEquals("Title", copy.breadCrumbTitleText.toString());
        // Only one increment of b's backStackNesting is expected across adding, saving and
        // instantiating; a second increment would count b twice.
        assertEquals(1, b.backStackNesting);
    }

    @Test(expected = IllegalStateException.class)
    public void recordNotOnBackStackThrows() {
        FragmentManagerImpl fm = new FragmentManagerImpl();
        BackStackRecord record = new BackStackRecord(fm);
        record.addOp(op(1, fragment(fm), 0));
        // The op is added but onBackStack is left false, and the constructor alone must throw.
        new BackStackState(record);
    }
}
