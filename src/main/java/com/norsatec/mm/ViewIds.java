package com.norsatec.mm;

public final class ViewIds {
    public static final int game_center_list = R.id.game_center_list;
    public static final int game_ad_view = R.id.game_ad_view;
    public static final int game_message_header_view = R.id.game_message_header_view;
    public static final int game_icon = R.id.game_icon;
    public static final int game_name = R.id.game_name;
    public static final int game_desc = R.id.game_desc;
    public static final int game_opt_btn = R.id.game_opt_btn;
    public static final int game_intro_tab = R.id.game_intro_tab;
    public static final int game_rank_tab = R.id.game_rank_tab;
    public static final int game_intro_panel = R.id.game_intro_panel;
    public static final int game_intro_desc = R.id.game_intro_desc;
    public static final int game_rank_panel = R.id.game_rank_panel;
    public static final int game_rank_list = R.id.game_rank_list;
    public static final int game_progress = R.id.game_progress;
    public static final int game_empty_tip = R.id.game_empty_tip;
    public static final int game_intro_image_list = R.id.game_intro_image_list;
    public static final int game_installed_list = R.id.game_installed_list;
    public static final int download_tips_text = R.id.download_tips_text;
    public static final int download_tips_cancel = R.id.download_tips_cancel;
    public static final int download_tips_confirm = R.id.download_tips_confirm;
    public static final int game_item_icon = R.id.game_item_icon;
    public static final int game_item_name = R.id.game_item_name;
    public static final int game_item_desc = R.id.game_item_desc;
    public static final int game_item_new = R.id.game_item_new;
    public static final int option_button = R.id.option_button;
}
