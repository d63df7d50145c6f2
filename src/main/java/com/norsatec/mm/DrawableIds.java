package com.norsatec.mm;

public final class DrawableIds {
    public static final int ROOT_BG = R.drawable.root_bg;
    public static final int NAV_BACK_ICON = R.drawable.nav_back_icon;
    public static final int BANKCARD_BG_BLUE = R.drawable.bankcard_bg_blue;
    public static final int BANKCARD_BG_GREEN = R.drawable.bankcard_bg_green;
    public static final int BANKCARD_BG_HBLUE = R.drawable.bankcard_bg_hblue;
    public static final int BANKCARD_BG_PURPLE = R.drawable.bankcard_bg_purple;
    public static final int BANKCARD_BG_RED = R.drawable.bankcard_bg_red;
    public static final int BANKCARD_BG_YELLOW = R.drawable.bankcard_bg_yellow;
    public static final int game_center_action_icon = R.drawable.game_center_action_icon;
    public static final int game_icon_installed_default = R.drawable.game_icon_installed_default;
    public static final int game_icon_default = R.drawable.game_icon_default;
    public static final int tab_left_selected = R.drawable.tab_left_selected;
    public static final int tab_right_normal = R.drawable.tab_right_normal;
    public static final int tab_left_normal = R.drawable.tab_left_normal;
    public static final int tab_right_selected = R.drawable.tab_right_selected;
    public static final int game_screenshot_default = R.drawable.game_screenshot_default;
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
