/*
 * Repeats the app's color resource ids from R.color as public constants, one per color, for text,
 * links, disabled sources and the emoji cells and their selection.
 */
package com.norsatec.mm;

public final class ColorIds {
    public static final int black = R.color.black;
    public static final int commentText = R.color.commentText;
    public static final int disabled_text_color = R.color.disabled_text_color;
    public static final int linkText = R.color.linkText;
    public static final int sourceDisabled = R.color.sourceDisabled;
    public static final int emoji_cell_bg = R.color.emoji_cell_bg;
    public static final int emoji_text = R.color.emoji_text;
    public static final int white = R.color.white;
    public static final int emoji_selected = R.color.emoji_selected;
}
