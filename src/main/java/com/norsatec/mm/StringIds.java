package com.norsatec.mm;

public final class StringIds {
    public static final int video_processing = R.string.video_processing;
    public static final int video_exit_confirm = R.string.video_exit_confirm;
    public static final int video_camera_error = R.string.video_camera_error;
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_tip = R.string.app_tip;
    public static final int brand_service_title = R.string.brand_service_title;
    public static final int brand_service_type_title = R.string.brand_service_type_title;
    public static final int brand_service_remove = R.string.brand_service_remove;
    public static final int search_progress = R.string.search_progress;
    public static final int recommend_progress = R.string.recommend_progress;
    public static final int search_biz_title = R.string.search_biz_title;
    public static final int list_hint_item = R.string.list_hint_item;
}
