package com.norsatec.mm;

public final class LayoutIds {
    public static final int MALL_INDEX_LAYOUT = R.layout.mall_index_layout;
    public static final int mall_recharge_layout = R.layout.mall_recharge_layout;
}
