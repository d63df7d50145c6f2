package com.norsatec.mm;

public final class LayoutIds {
    public static final int linkMedia = R.layout.linkmedia;
    public static final int sns_comment_detail_header = R.layout.sns_comment_detail_header;
    public static final int sns_comment_detail_ui = R.layout.sns_comment_detail_ui;
    public static final int sns_comment_footer = R.layout.sns_comment_footer;
    public static final int sns_comment_item = R.layout.sns_comment_item;
    public static final int sns_link_content = R.layout.sns_link_content;
    public static final int sns_media_placeholder = R.layout.sns_media_placeholder;
    public static final int sns_music_content = R.layout.sns_music_content;
    public static final int sns_photos_2 = R.layout.sns_photos_2;
    public static final int sns_photos_3 = R.layout.sns_photos_3;
    public static final int sns_photos_4 = R.layout.sns_photos_4;
    public static final int sns_photos_5 = R.layout.sns_photos_5;
    public static final int sns_timeline_ui = R.layout.sns_timeline_ui;
    public static final int timelineItem = R.layout.timelineitem;
}
