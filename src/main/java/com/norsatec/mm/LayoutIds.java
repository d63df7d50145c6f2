package com.norsatec.mm;

public final class LayoutIds {
    public static final int poi_map_layout = R.layout.poi_map_layout;
    public static final int poi_list_item = R.layout.poi_list_item;
}
