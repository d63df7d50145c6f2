/*
 * One node of a doubly linked list of fragment operations, holding its command, its animations and
 * the fragments it removed.
 */
package com.norsatec.mm.ui.fragment.app;

import java.util.ArrayList;

final class BackStackOp {
    BackStackOp next;
    BackStackOp prev;
    int cmd;
    Fragment fragment;
    int enterAnim;
    int exitAnim;
    int popEnterAnim;
    int popExitAnim;
    ArrayList<Fragment> removed;
}
