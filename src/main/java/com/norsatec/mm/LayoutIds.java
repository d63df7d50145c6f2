package com.norsatec.mm;

public final class LayoutIds {
    public static final int poi_map_layout = R.layout.poi_map_layout;
    public static final int poi_list_item = R.layout.poi_list_item;
    public static final int video_recorder_portrait = R.layout.video_recorder_portrait;
    public static final int video_recorder_landscape = R.layout.video_recorder_landscape;
    public static final int video_preview_portrait = R.layout.video_preview_portrait;
    public static final int video_preview_landscape = R.layout.video_preview_landscape;
    public static final int emoji_gift_item = R.layout.emoji_gift_item;
    public static final int emoji_list_footer = R.layout.emoji_list_footer;
    public static final int emoji_paid_ui = R.layout.emoji_paid_ui;
    public static final int emoji_store_ad_header = R.layout.emoji_store_ad_header;
    public static final int emoji_store_detail = R.layout.emoji_store_detail;
    public static final int emoji_store_footer = R.layout.emoji_store_footer;
    public static final int emoji_store_gift = R.layout.emoji_store_gift;
    public static final int emoji_store_item = R.layout.emoji_store_item;
    public static final int emoji_store_ui = R.layout.emoji_store_ui;
    public static final int mm_preference = R.layout.mm_preference;
    public static final int mm_preference_list = R.layout.mm_preference_list;
    public static final int preference_frame = R.layout.preference_frame;
    public static final int editable_icon_preference_content = R.layout.editable_icon_preference_content;
    public static final int preference_widget_empty = R.layout.preference_widget_empty;
    public static final int preference_widget_button = R.layout.preference_widget_button;
    public static final int brand_service_index = R.layout.brand_service_index;
    public static final int search_or_recommend_biz = R.layout.search_or_recommend_biz;
    public static final int search_list_footer = R.layout.search_list_footer;
    public static final int base_grid_paper = R.layout.base_grid_paper;
    public static final int custom_grid_view = R.layout.custom_grid_view;
}
