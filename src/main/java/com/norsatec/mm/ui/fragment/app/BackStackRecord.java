/*
 * Keeps a transaction's fragment operations as a doubly linked list appended at the tail, and can
 * shift the nesting count of every fragment those operations touch.
 */
package com.norsatec.mm.ui.fragment.app;

final class BackStackRecord {
    final FragmentManagerImpl manager;
    BackStackOp head;
    BackStackOp tail;
    int numOp;
    boolean onBackStack;
    int transition;
    int transitionStyle;
    String mName;
    int fragmentId = -1;
    int breadCrumbTitleRes;
    CharSequence breadCrumbTitleText;
    int breadCrumbShortTitleRes;
    CharSequence breadCrumbShortTitleText;

    BackStackRecord(FragmentManagerImpl manager) {
        this.manager = manager;
    }

    void addOp(BackStackOp op) {
        // An empty list makes the op both head and tail; otherwise the op is linked after the
        // current tail in both directions.
        if (head == null) {
            head = op;
        } else {
            op.prev = tail;
            tail.next = op;
        }
        tail = op;
        // numOp matches the number of nodes only while addOp is the sole way ops are appended.
        numOp++;
    }

    /** Every fragment that an op adds or removes is nested once more per back stack level. */
    void bumpBackStackNesting(int amount) {
        // The amount is added as given. A call with 1 and a later call with -1 return every
        // touched fragment to its earlier count, and a fragment named by two ops is bumped twice
        // each time.
        for (BackStackOp op = head; op != null; op = op.next) {
            if (op.fragment != null) {
                op.fragment.backStackNesting += amount;
            }
            if (op.removed != null) {
                for (Fragment fragment : op.removed) {
                    fragment.backStackNesting += amount;
                }
            }
        }
    }
}
