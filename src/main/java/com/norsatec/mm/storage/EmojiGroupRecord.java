package com.norsatec.mm.storage;

/** A downloaded emoji pack (group), listed in the user's order. */
public class EmojiGroupRecord {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS emoji_group (productId TEXT PRIMARY KEY, packName TEXT, iconUrl TEXT, sort INTEGER)";
    public static final int BUILT_IN_GROUP_ID = 1;
    public static final int OWN_GROUP_ID = 2;

    public String field_productId;
    public String field_packName;
    public String field_iconUrl;
    public int field_sort;

    public String getProductId() {
        return field_productId;
    }

    public String getPackName() {
        return field_packName;
    }

    public String getIconUrl() {
        return field_iconUrl;
    }
}
