package com.norsatec.mm;

public final class StringIds {
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_tip = R.string.app_tip;
    public static final int dialog_title = R.string.dialog_title;
    public static final int emoji_action_download = R.string.emoji_action_download;
    public static final int emoji_action_downloaded = R.string.emoji_action_downloaded;
    public static final int emoji_action_free = R.string.emoji_action_free;
    public static final int emoji_action_purchased = R.string.emoji_action_purchased;
    public static final int emoji_exchange_failed_retry = R.string.emoji_exchange_failed_retry;
    public static final int emoji_gift_title = R.string.emoji_gift_title;
    public static final int emoji_paid_empty = R.string.emoji_paid_empty;
    public static final int emoji_paid_load_error = R.string.emoji_paid_load_error;
    public static final int emoji_paid_network_error = R.string.emoji_paid_network_error;
    public static final int emoji_paid_option = R.string.emoji_paid_option;
    public static final int emoji_paid_purchase_failed = R.string.emoji_paid_purchase_failed;
    public static final int emoji_paid_purchase_success = R.string.emoji_paid_purchase_success;
    public static final int emoji_paid_title = R.string.emoji_paid_title;
    public static final int emoji_pay_error_10233 = R.string.emoji_pay_error_10233;
    public static final int emoji_pay_error_10234 = R.string.emoji_pay_error_10234;
    public static final int emoji_pay_error_10235 = R.string.emoji_pay_error_10235;
    public static final int emoji_pay_error_unknown = R.string.emoji_pay_error_unknown;
    public static final int emoji_purchase_failed = R.string.emoji_purchase_failed;
    public static final int emoji_store_load_error = R.string.emoji_store_load_error;
    public static final int emoji_store_load_failed = R.string.emoji_store_load_failed;
    public static final int emoji_store_title = R.string.emoji_store_title;
    public static final int gift_free_state = R.string.gift_free_state;
    public static final int gift_load_failed = R.string.gift_load_failed;
    public static final int gift_paid_state = R.string.gift_paid_state;
    public static final int gift_price_info = R.string.gift_price_info;
    public static final int gift_result_text = R.string.gift_result_text;
    public static final int gift_sent_info = R.string.gift_sent_info;
    public static final int gift_sent_title = R.string.gift_sent_title;
    public static final int loading_text = R.string.loading_text;
    public static final int option_done = R.string.option_done;
}
