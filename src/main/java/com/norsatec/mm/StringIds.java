package com.norsatec.mm;

public final class StringIds {
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_delete = R.string.app_delete;
    public static final int deleteText = R.string.deleteText;
    public static final int favorite_failed = R.string.favorite_failed;
    public static final int favorite_ok = R.string.favorite_ok;
    public static final int replyInfix = R.string.replyInfix;
    public static final int sns_comment_closed = R.string.sns_comment_closed;
    public static final int sns_comment_delete_title = R.string.sns_comment_delete_title;
    public static final int sns_comment_detail_title = R.string.sns_comment_detail_title;
    public static final int sns_comment_hint = R.string.sns_comment_hint;
    public static final int sns_copy = R.string.sns_copy;
    public static final int sns_deleting = R.string.sns_deleting;
    public static final int sns_favorite = R.string.sns_favorite;
    public static final int sns_item_not_exist = R.string.sns_item_not_exist;
    public static final int sns_mentioned_prefix = R.string.sns_mentioned_prefix;
    public static final int sns_mentioned_self = R.string.sns_mentioned_self;
    public static final int sns_reply_prefix = R.string.sns_reply_prefix;
    public static final int sns_source_app_prefix = R.string.sns_source_app_prefix;
    public static final int sns_stats_count = R.string.sns_stats_count;
    public static final int sns_timeline_title = R.string.sns_timeline_title;
    public static final int sns_upload_error_201 = R.string.sns_upload_error_201;
    public static final int sns_upload_error_210 = R.string.sns_upload_error_210;
    public static final int sns_upload_error_211 = R.string.sns_upload_error_211;
    public static final int sns_upload_error_other = R.string.sns_upload_error_other;
    public static final int stateDefault = R.string.stateDefault;
    public static final int stateFinished = R.string.stateFinished;
    public static final int stateRetry = R.string.stateRetry;
    public static final int stateSubmitted = R.string.stateSubmitted;
    public static final int app_tip = R.string.app_tip;
}
