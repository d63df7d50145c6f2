/*
 * One callback whose argument names the page now shown.
 */
package com.norsatec.mm.ui.base;

/** Told the flipper's page after the user flips to another one. */
public interface OnFlipperPageListener {
    void onPageChanged(int page);
}
