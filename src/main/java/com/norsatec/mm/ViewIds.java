package com.norsatec.mm;

public final class ViewIds {
    public static final int option_button = R.id.option_button;
}
