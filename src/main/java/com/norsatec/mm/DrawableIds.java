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
}
