package com.norsatec.mm;

public final class ColorIds {
    public static final int emoji_cell_bg = R.color.emoji_cell_bg;
    public static final int emoji_text = R.color.emoji_text;
    public static final int white = R.color.white;
}
