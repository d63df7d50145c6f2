/*
 * Repeats the R.style id of the smiley tab button style.
 */
package com.norsatec.mm;

public final class StyleIds {
    public static final int smileyTabButton = R.style.smileyTabButton;
}
