package com.norsatec.mm;

public final class ViewIds {
    public static final int surface_view = R.id.surface_view;
    public static final int preview_container = R.id.preview_container;
    public static final int hint_image = R.id.hint_image;
    public static final int switch_camera_button = R.id.switch_camera_button;
    public static final int timer_text = R.id.timer_text;
    public static final int recording_hint = R.id.recording_hint;
    public static final int size_text = R.id.size_text;
    public static final int duration_text = R.id.duration_text;
    public static final int idle_hint = R.id.idle_hint;
    public static final int record_button = R.id.record_button;
    public static final int send_button = R.id.send_button;
    public static final int confirm_button = R.id.confirm_button;
    public static final int retake_button = R.id.retake_button;
    public static final int play_button = R.id.play_button;
    public static final int video_preview = R.id.video_preview;
    public static final int preview_duration_text = R.id.preview_duration_text;
    public static final int preview_size_text = R.id.preview_size_text;
    public static final int option_button = R.id.option_button;
    public static final int brand_service_grid = R.id.brand_service_grid;
    public static final int action_text = R.id.action_text;
    public static final int empty_tip = R.id.empty_tip;
    public static final int result_list = R.id.result_list;
    public static final int footer_loading = R.id.footer_loading;
    public static final int footer_empty = R.id.footer_empty;
    public static final int footer_end = R.id.footer_end;
    public static final int grid_dot_view = R.id.grid_dot_view;
    public static final int grid_flipper = R.id.grid_flipper;
}
