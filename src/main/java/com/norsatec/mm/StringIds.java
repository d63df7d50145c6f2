package com.norsatec.mm;

public final class StringIds {
    public static final int video_processing = R.string.video_processing;
    public static final int video_exit_confirm = R.string.video_exit_confirm;
    public static final int video_camera_error = R.string.video_camera_error;
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_tip = R.string.app_tip;
}
