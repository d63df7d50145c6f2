package com.norsatec.mm;

public final class DrawableIds {
    public static final int locate_normal = R.drawable.locate_normal;
    public static final int locate_selected = R.drawable.locate_selected;
    public static final int search_point_marker = R.drawable.search_point_marker;
    public static final int commentBackground = R.drawable.commentbackground;
    public static final int comment_divider_bg = R.drawable.comment_divider_bg;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int emptyThumbDefault = R.drawable.emptythumbdefault;
    public static final int likeIcon = R.drawable.likeicon;
    public static final int like_icon_pressed = R.drawable.like_icon_pressed;
    public static final int like_list_bg = R.drawable.like_list_bg;
    public static final int like_list_icon = R.drawable.like_list_icon;
    public static final int linkThumbDefault = R.drawable.linkthumbdefault;
    public static final int link_default_thumb = R.drawable.link_default_thumb;
    public static final int media_default_thumb = R.drawable.media_default_thumb;
    public static final int music_default_thumb = R.drawable.music_default_thumb;
    public static final int music_pause_btn = R.drawable.music_pause_btn;
    public static final int music_play_btn = R.drawable.music_play_btn;
    public static final int playableThumbDefault = R.drawable.playablethumbdefault;
    public static final int stateActive = R.drawable.stateactive;
    public static final int stateIdle = R.drawable.stateidle;
    public static final int text_button_bg = R.drawable.text_button_bg;
    public static final int record_button_portrait = R.drawable.record_button_portrait;
    public static final int record_button_landscape = R.drawable.record_button_landscape;
    public static final int record_hint = R.drawable.record_hint;
    public static final int emoji_paid_menu_icon = R.drawable.emoji_paid_menu_icon;
    public static final int emoji_placeholder = R.drawable.emoji_placeholder;
    public static final int menu_option_icon = R.drawable.menu_option_icon;
    public static final int option_edit_bg = R.drawable.option_edit_bg;
    public static final int option_done_bg = R.drawable.option_done_bg;
    public static final int option_button_bg = R.drawable.option_button_bg;
    public static final int drag_item_bg = R.drawable.drag_item_bg;
    public static final int option_menu_icon = R.drawable.option_menu_icon;
}
