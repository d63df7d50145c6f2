package com.norsatec.mm;

public final class ViewIds {
    public static final int option_button = R.id.option_button;
    public static final int ad_dots = R.id.ad_dots;
    public static final int ad_flipper = R.id.ad_flipper;
    public static final int banner_close = R.id.banner_close;
    public static final int banner_title = R.id.banner_title;
    public static final int detail_copyright = R.id.detail_copyright;
    public static final int detail_cover = R.id.detail_cover;
    public static final int detail_description = R.id.detail_description;
    public static final int detail_grid = R.id.detail_grid;
    public static final int detail_name = R.id.detail_name;
    public static final int detail_scroll = R.id.detail_scroll;
    public static final int empty = R.id.empty;
    public static final int empty_text = R.id.empty_text;
    public static final int footer_loading = R.id.footer_loading;
    public static final int gift_contact = R.id.gift_contact;
    public static final int gift_cover = R.id.gift_cover;
    public static final int gift_info = R.id.gift_info;
    public static final int gift_list = R.id.gift_list;
    public static final int gift_name = R.id.gift_name;
    public static final int gift_pay_button = R.id.gift_pay_button;
    public static final int gift_progress = R.id.gift_progress;
    public static final int gift_result = R.id.gift_result;
    public static final int gift_state = R.id.gift_state;
    public static final int gift_title = R.id.gift_title;
    public static final int product_action = R.id.product_action;
    public static final int product_cover = R.id.product_cover;
    public static final int product_description = R.id.product_description;
    public static final int product_name = R.id.product_name;
    public static final int product_progress = R.id.product_progress;
    public static final int pull_down_view = R.id.pull_down_view;
}
