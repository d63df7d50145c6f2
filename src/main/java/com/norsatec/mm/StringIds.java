package com.norsatec.mm;

public final class StringIds {
    public static final int game_menu_option_primary = R.string.game_menu_option_primary;
    public static final int game_menu_option_secondary = R.string.game_menu_option_secondary;
    public static final int game_center_title = R.string.game_center_title;
    public static final int game_request_error_format = R.string.game_request_error_format;
    public static final int game_app_installed = R.string.game_app_installed;
    public static final int game_app_download_in_progress = R.string.game_app_download_in_progress;
    public static final int game_app_downloaded = R.string.game_app_downloaded;
    public static final int game_app_maybe_downloaded = R.string.game_app_maybe_downloaded;
    public static final int game_app_downloading = R.string.game_app_downloading;
    public static final int app_install = R.string.app_install;
    public static final int game_start_download = R.string.game_start_download;
    public static final int game_detail_title = R.string.game_detail_title;
    public static final int game_scene_error = R.string.game_scene_error;
    public static final int game_download_tips_title = R.string.game_download_tips_title;
    public static final int game_download_tips_update_yyb = R.string.game_download_tips_update_yyb;
    public static final int game_download_tips_update_btn = R.string.game_download_tips_update_btn;
    public static final int game_download_tips_downloading = R.string.game_download_tips_downloading;
    public static final int game_download_tips_install = R.string.game_download_tips_install;
    public static final int game_download_tips_download = R.string.game_download_tips_download;
    public static final int game_market_download_url = R.string.game_market_download_url;
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_tip = R.string.app_tip;
}
