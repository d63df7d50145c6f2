package com.norsatec.mm;

public final class DimenRes {
    public static final int emoji_icon_size = R.dimen.emoji_icon_size;
    public static final int drag_item_height = R.dimen.drag_item_height;
    public static final int drag_handle_width = R.dimen.drag_handle_width;
}
