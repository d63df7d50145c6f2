package com.norsatec.mm;

public final class StringIds {
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_tip = R.string.app_tip;
    public static final int MALL_TITLE = R.string.mall_title;
    public static final int BANKCARD_COUNT_FORMAT = R.string.bankcard_count_format;
    public static final int mall_recharge_unpaid = R.string.mall_recharge_unpaid;
}
