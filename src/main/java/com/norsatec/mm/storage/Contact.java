/*
 * Maps one contact row to the public field_ members and back. convertFrom fills the members from a
 * cursor, and convertTo builds the ContentValues for a write. Column names must stay identical
 * across CREATE, convertFrom and convertTo, or reads throw and writes fail. The field_type bitmask
 * drives the pinned, chat and hidden helpers, and flag changes stay in memory until the row is
 * written again.
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;

/** A contact of the account; each field_ member is a column of the contact table. */
public class Contact {
    /** Bits of field_type. */
    public static final int TYPE_HIDDEN = 0x20;
    /**
     * Tested by isPlacedTop. Unlike the other two bits, nothing here clears it.
     */
    public static final int TYPE_PLACED_TOP = 0x800;
    /**
     * Cleared by clearChatFlag.
     */
    public static final int TYPE_CHAT = 0x1000;

    /**
     * username is the primary key, so the table holds at most one row per username.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS contact (username TEXT PRIMARY KEY, nickname TEXT,"
            + " pyInitial TEXT, quanPin TEXT, sex INTEGER, type INTEGER, conRemark TEXT, conRemarkPYShort TEXT,"
            + " conRemarkPYFull TEXT, contactType INTEGER, domainList TEXT, source INTEGER, personalCard INTEGER,"
            + " signature TEXT, province TEXT, city TEXT, weiboNickname TEXT, weiboFlag INTEGER, countryCode TEXT)";

    public String field_username;
    public String field_nickname;
    public String field_pyInitial;
    public String field_quanPin;
    public int field_sex;
    /**
     * Bitmask of the TYPE_ flags plus any other bits, which the helpers below leave untouched.
     */
    public int field_type;
    public String field_conRemark;
    public String field_conRemarkPYShort;
    public String field_conRemarkPYFull;
    public int field_contactType;
    public String field_domainList;
    public int field_source;
    public int field_personalCard;
    public String field_signature;
    public String field_province;
    public String field_city;
    public String field_weiboNickname;
    public int field_weiboFlag;
    public String field_countryCode;

    public Contact() {
    }

    /**
     * Only the key is set; every other field stays null or 0 until convertFrom runs or a field is
     * assigned.
     */
    public Contact(String username) {
        field_username = username;
    }

    /**
     * Reads each column by name, so column order in the query does not matter. A query missing any
     * of these columns makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    void convertFrom(Cursor c) {
        field_username = c.getString(c.getColumnIndexOrThrow("username"));
        field_nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
        field_pyInitial = c.getString(c.getColumnIndexOrThrow("pyInitial"));
        field_quanPin = c.getString(c.getColumnIndexOrThrow("quanPin"));
        field_sex = c.getInt(c.getColumnIndexOrThrow("sex"));
        field_type = c.getInt(c.getColumnIndexOrThrow("type"));
        field_conRemark = c.getString(c.getColumnIndexOrThrow("conRemark"));
        field_conRemarkPYShort = c.getString(c.getColumnIndexOrThrow("conRemarkPYShort"));
        field_conRemarkPYFull = c.getString(c.getColumnIndexOrThrow("conRemarkPYFull"));
        field_contactType = c.getInt(c.getColumnIndexOrThrow("contactType"));
        field_domainList = c.getString(c.getColumnIndexOrThrow("domainList"));
        field_source = c.getInt(c.getColumnIndexOrThrow("source"));
        field_personalCard = c.getInt(c.getColumnIndexOrThrow("personalCard"));
        field_signature = c.getString(c.getColumnIndexOrThrow("signature"));
        field_province = c.getString(c.getColumnIndexOrThrow("province"));
        field_city = c.getString(c.getColumnIndexOrThrow("city"));
        field_weiboNickname = c.getString(c.getColumnIndexOrThrow("weiboNickname"));
        field_weiboFlag = c.getInt(c.getColumnIndexOrThrow("weiboFlag"));
        field_countryCode = c.getString(c.getColumnIndexOrThrow("countryCode"));
    }

    /**
     * Puts every column, username included, so the values suit an insert or replace of the whole
     * row. Null strings are stored as NULL.
     */
    ContentValues convertTo() {
        ContentValues v = new ContentValues();
        v.put("username", field_username);
        v.put("nickname", field_nickname);
        v.put("pyInitial", field_pyInitial);
        v.put("quanPin", field_quanPin);
        v.put("sex", field_sex);
        v.put("type", field_type);
        v.put("conRemark", field_conRemark);
        v.put("conRemarkPYShort", field_conRemarkPYShort);
        v.put("conRemarkPYFull", field_conRemarkPYFull);
        v.put("contactType", field_contactType);
        v.put("domainList", field_domainList);
        v.put("source", field_source);
        v.put("personalCard", field_personalCard);
        v.put("signature", field_signature);
        v.put("province", field_province);
        v.put("city", field_city);
        v.put("weiboNickname", field_weiboNickname);
        v.put("weiboFlag", field_weiboFlag);
        v.put("countryCode", field_countryCode);
        return v;
    }

    /** The remark, else the nickname, else the username. */
    public String getDisplayName() {
        // Empty strings count as missing: remark "" and nickname "Nick" give "Nick". If both are
        // empty or null, the username is returned, which may itself be null.
        if (field_conRemark != null && field_conRemark.length() > 0) {
            return field_conRemark;
        }
        return field_nickname != null && field_nickname.length() > 0 ? field_nickname : field_username;
    }

    public boolean isPlacedTop() {
        // True whenever bit 0x800 is set, whatever the other bits are: type 0x1820 gives true.
        return (field_type & TYPE_PLACED_TOP) != 0;
    }

    public void clearChatFlag() {
        // Clears only the chat bit, and only in memory: 0x1820 becomes 0x820. The stored row
        // changes only when the values from convertTo are written.
        field_type &= ~TYPE_CHAT;
    }

    public void clearHiddenFlag() {
        // Following on, 0x820 becomes 0x800. Clearing a bit that is already clear changes nothing.
        field_type &= ~TYPE_HIDDEN;
    }

    public String getUsername() {
        return field_username;
    }

    public String getNickname() {
        return field_nickname;
    }

    /**
     * Returns the pinyin initials as read from the pyInitial column, or null when the column was
     * NULL.
     */
    public String getPinyinInitial() {
        return field_pyInitial;
    }

    public String getQuanPin() {
        return field_quanPin;
    }

    public int getSex() {
        return field_sex;
    }

    public int getType() {
        return field_type;
    }

    public String getRemark() {
        return field_conRemark;
    }

    /**
     * Returns the conRemarkPYShort column, the short pinyin of the remark.
     */
    public String getRemarkPinyin() {
        return field_conRemarkPYShort;
    }

    /**
     * Returns the conRemarkPYFull column, the full pinyin of the remark.
     */
    public String getRemarkQuanPin() {
        return field_conRemarkPYFull;
    }

    public int getContactType() {
        return field_contactType;
    }

    public String getDomainList() {
        return field_domainList;
    }

    public int getSource() {
        return field_source;
    }

    public int getPersonalCard() {
        return field_personalCard;
    }

    public String getSignature() {
        return field_signature;
    }

    public String getProvince() {
        return field_province;
    }

    public String getCity() {
        return field_city;
    }

    public String getWeiboNickname() {
        return field_weiboNickname;
    }

    public int getWeiboFlag() {
        return field_weiboFlag;
    }

    /**
     * Returns the countryCode column, kept as text.
     */
    public String getCountryCode() {
        return field_countryCode;
    }
}
