package com.norsatec.mm;

public final class LayoutIds {
    public static final int game_center_ui = R.layout.game_center_ui;
    public static final int game_ad_header = R.layout.game_ad_header;
    public static final int game_message_header = R.layout.game_message_header;
    public static final int game_installed_header = R.layout.game_installed_header;
    public static final int game_loading_footer = R.layout.game_loading_footer;
    public static final int game_detail_info = R.layout.game_detail_info;
    public static final int game_rank_footer = R.layout.game_rank_footer;
    public static final int empty = R.layout.empty;
    public static final int game_download_tips_header = R.layout.game_download_tips_header;
    public static final int game_download_tips_buttons = R.layout.game_download_tips_buttons;
    public static final int game_recommend_item = R.layout.game_recommend_item;
}
