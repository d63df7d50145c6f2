package com.norsatec.mm;

public final class LayoutIds {
    public static final int video_recorder_portrait = R.layout.video_recorder_portrait;
    public static final int video_recorder_landscape = R.layout.video_recorder_landscape;
    public static final int video_preview_portrait = R.layout.video_preview_portrait;
    public static final int video_preview_landscape = R.layout.video_preview_landscape;
}
