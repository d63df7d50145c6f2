package com.norsatec.mm;

public final class LayoutIds {
    public static final int video_recorder_portrait = R.layout.video_recorder_portrait;
    public static final int video_recorder_landscape = R.layout.video_recorder_landscape;
    public static final int video_preview_portrait = R.layout.video_preview_portrait;
    public static final int video_preview_landscape = R.layout.video_preview_landscape;
    public static final int brand_service_index = R.layout.brand_service_index;
    public static final int search_or_recommend_biz = R.layout.search_or_recommend_biz;
    public static final int search_list_footer = R.layout.search_list_footer;
    public static final int base_grid_paper = R.layout.base_grid_paper;
    public static final int custom_grid_view = R.layout.custom_grid_view;
}
