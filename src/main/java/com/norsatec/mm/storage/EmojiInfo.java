/*
 * Maps one emoji_info row. EmojiStorage reads the row by column position in CREATE order, and md5,
 * the primary key, is what getKey returns.
 */
package com.norsatec.mm.storage;

/**
 * One emoji, keyed by its file name: its group (EmojiGroupRecord.OWN_GROUP_ID for custom,
 * BUILT_IN_GROUP_ID for system, 0 for a pack's emoji, whose pack is productId), type and size.
 */
public class EmojiInfo {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS emoji_info (md5 TEXT PRIMARY KEY, productId TEXT, groupId INTEGER, type INTEGER, size INTEGER, url TEXT)";
    public static final int TYPE_STATIC = 1;
    public static final int TYPE_DYNAMIC = 2;

    public String field_md5;
    public String field_productId;
    public int field_groupId;
    public int field_type;
    public int field_size;
    public String field_url;

    public String getKey() {
        return field_md5;
    }

    public int getGroup() {
        return field_groupId;
    }

    /**
     * Changes only this object; EmojiStorage.updateEmoji must be called to store the change.
     */
    public void setGroup(int group) {
        field_groupId = group;
    }
}
