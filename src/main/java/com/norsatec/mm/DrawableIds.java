package com.norsatec.mm;

public final class DrawableIds {
    public static final int game_center_action_icon = R.drawable.game_center_action_icon;
    public static final int game_icon_installed_default = R.drawable.game_icon_installed_default;
    public static final int game_icon_default = R.drawable.game_icon_default;
    public static final int tab_left_selected = R.drawable.tab_left_selected;
    public static final int tab_right_normal = R.drawable.tab_right_normal;
    public static final int tab_left_normal = R.drawable.tab_left_normal;
    public static final int tab_right_selected = R.drawable.tab_right_selected;
    public static final int game_screenshot_default = R.drawable.game_screenshot_default;
}
