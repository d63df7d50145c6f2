package com.norsatec.mm;

public final class DrawableIds {
    public static final int locate_normal = R.drawable.locate_normal;
    public static final int locate_selected = R.drawable.locate_selected;
    public static final int search_point_marker = R.drawable.search_point_marker;
    public static final int record_button_portrait = R.drawable.record_button_portrait;
    public static final int record_button_landscape = R.drawable.record_button_landscape;
    public static final int record_hint = R.drawable.record_hint;
    public static final int emoji_paid_menu_icon = R.drawable.emoji_paid_menu_icon;
    public static final int emoji_placeholder = R.drawable.emoji_placeholder;
    public static final int menu_option_icon = R.drawable.menu_option_icon;
    public static final int option_edit_bg = R.drawable.option_edit_bg;
    public static final int option_done_bg = R.drawable.option_done_bg;
    public static final int option_button_bg = R.drawable.option_button_bg;
    public static final int drag_item_bg = R.drawable.drag_item_bg;
    public static final int option_menu_icon = R.drawable.option_menu_icon;
}
