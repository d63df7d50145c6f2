package com.norsatec.mm;

public final class DrawableIds {
    public static final int locate_normal = R.drawable.locate_normal;
    public static final int locate_selected = R.drawable.locate_selected;
    public static final int search_point_marker = R.drawable.search_point_marker;
}
