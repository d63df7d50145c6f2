package com.norsatec.mm;

public final class StringIds {
    public static final int app_back = R.string.app_back;
    public static final int app_cancel = R.string.app_cancel;
    public static final int app_tip = R.string.app_tip;
    public static final int action_text = R.string.action_text;
    public static final int default_poi_name = R.string.default_poi_name;
    public static final int search_hint = R.string.search_hint;
    public static final int location_title = R.string.location_title;
    public static final int load_more_loading = R.string.load_more_loading;
    public static final int launcher_location = R.string.launcher_location;
}
