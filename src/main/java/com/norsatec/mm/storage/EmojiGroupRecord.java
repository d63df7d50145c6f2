/*
 * Holds one emoji pack. The first four fields mirror the emoji_group columns that
 * EmojiGroupStorage fills. The store fields from field_status on have no column in CREATE and are
 * never filled by EmojiGroupStorage. The two group ids are the values EmojiInfo.field_groupId uses
 * for the built-in group and the own group.
 */
package com.norsatec.mm.storage;

/** A downloaded emoji pack (group), listed in the user's order. */
public class EmojiGroupRecord {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS emoji_group (productId TEXT PRIMARY KEY, packName TEXT, iconUrl TEXT, sort INTEGER)";
    public static final int BUILT_IN_GROUP_ID = 1;
    public static final int OWN_GROUP_ID = 2;

    public String field_productId;
    public String field_packName;
    public String field_iconUrl;
    /**
     * Position in the user's order; getGroupList sorts by it and breaks ties by rowid.
     */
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

    /** The store's details of a pack; a stored pack is downloaded (status 1). */
    public int field_status = 1;
    public String field_copyright;
    public String field_coverUrl;
    public String field_description;
    public String field_price;
    public int field_type;
    public int field_flag;

    public int getStatus() {
        return field_status;
    }

    public String getCopyright() {
        return field_copyright;
    }

    public String getCoverUrl() {
        return field_coverUrl;
    }

    public String getDescription() {
        return field_description;
    }

    public String getPrice() {
        return field_price;
    }

    public int getType() {
        return field_type;
    }

    public int getFlag() {
        return field_flag;
    }
}
