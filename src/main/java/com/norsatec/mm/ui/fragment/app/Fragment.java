/*
 * Holds a fragment's id, -1 by default, and its back stack nesting count.
 */
package com.norsatec.mm.ui.fragment.app;

public class Fragment {
    int fragmentId = -1;
    int backStackNesting;
}
