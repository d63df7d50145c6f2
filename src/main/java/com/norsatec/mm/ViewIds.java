package com.norsatec.mm;

public final class ViewIds {
    public static final int option_button = R.id.option_button;
    public static final int loading_view = R.id.loading_view;
    public static final int locate_btn = R.id.locate_btn;
    public static final int poi_header = R.id.poi_header;
    public static final int poi_list = R.id.poi_list;
    public static final int search_bar = R.id.search_bar;
    public static final int search_empty_tv = R.id.search_empty_tv;
    public static final int search_list = R.id.search_list;
    public static final int search_tip_layout = R.id.search_tip_layout;
    public static final int poi_map_view = R.id.poi_map_view;
    public static final int poi_info_view = R.id.poi_info_view;
    public static final int poi_locating_tip = R.id.poi_locating_tip;
    public static final int poi_item_name = R.id.poi_item_name;
    public static final int poi_item_address = R.id.poi_item_address;
    public static final int poi_item_check = R.id.poi_item_check;
}
