package com.norsatec.mm;

public final class ViewIds {
    public static final int option_button = R.id.option_button;
    public static final int ROOT_VIEW = R.id.root_view;
    public static final int ACTION_BUTTON = R.id.action_button;
    public static final int UNREAD_TEXT = R.id.unread_text;
    public static final int FUNCTION_LIST = R.id.function_list;
    public static final int empty = R.id.empty;
    public static final int NEWS_IMAGE_1 = R.id.news_image_1;
    public static final int NEWS_IMAGE_2 = R.id.news_image_2;
    public static final int NEWS_IMAGE_3 = R.id.news_image_3;
    public static final int NEWS_TEXT_1 = R.id.news_text_1;
    public static final int NEWS_TEXT_2 = R.id.news_text_2;
    public static final int NEWS_TEXT_3 = R.id.news_text_3;
    public static final int PRODUCT_EMPTY_TEXT = R.id.product_empty_text;
    public static final int PRODUCT_LIST = R.id.product_list;
    public static final int BANKCARD_HINT_TEXT = R.id.bankcard_hint_text;
    public static final int BANKCARD_COUNT_TEXT = R.id.bankcard_count_text;
    public static final int NEWS_CARD_VIEW_1 = R.id.news_card_view_1;
    public static final int NEWS_CARD_VIEW_2 = R.id.news_card_view_2;
    public static final int NEWS_CARD_VIEW_3 = R.id.news_card_view_3;
    public static final int NEWS_ACTION_1 = R.id.news_action_1;
    public static final int NEWS_ACTION_2 = R.id.news_action_2;
    public static final int NEWS_ACTION_3 = R.id.news_action_3;
    public static final int bankcard_area = R.id.bankcard_area;
    public static final int recharge_product_list = R.id.recharge_product_list;
    public static final int recharge_pay_button = R.id.recharge_pay_button;
    public static final int back_button = R.id.back_button;
}
