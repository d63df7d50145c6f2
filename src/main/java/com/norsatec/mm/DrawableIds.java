package com.norsatec.mm;

public final class DrawableIds {
    public static final int record_button_portrait = R.drawable.record_button_portrait;
    public static final int record_button_landscape = R.drawable.record_button_landscape;
    public static final int record_hint = R.drawable.record_hint;
    public static final int option_menu_icon = R.drawable.option_menu_icon;
}
