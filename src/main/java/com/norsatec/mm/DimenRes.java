/*
 * Repeats the app's dimension resource ids from R.dimen as constants: emoji icon size, dragged row
 * height, drag handle width, and tab size and icon size.
 */
package com.norsatec.mm;

public final class DimenRes {
    public static final int emoji_icon_size = R.dimen.emoji_icon_size;
    public static final int drag_item_height = R.dimen.drag_item_height;
    public static final int drag_handle_width = R.dimen.drag_handle_width;
    public static final int tabHeight = R.dimen.tabHeight;
    public static final int tabWidth = R.dimen.tabWidth;
    public static final int tabIconSize = R.dimen.tabIconSize;
}
