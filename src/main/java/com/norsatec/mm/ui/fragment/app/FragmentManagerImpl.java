/*
 * Holds a debug flag shared by all instances and the list of added fragments.
 */
package com.norsatec.mm.ui.fragment.app;

import java.util.ArrayList;

final class FragmentManagerImpl {
    static boolean DEBUG = false;
    ArrayList<Fragment> added = new ArrayList<>();
}
