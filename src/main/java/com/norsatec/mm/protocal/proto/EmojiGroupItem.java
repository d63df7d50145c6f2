/*
 * Plain fields of one emoji pack. price, priceNum and priceType are kept as strings, and type and
 * flag as raw ints.
 */
package com.norsatec.mm.protocal.proto;

/** One pack in a pack-list answer (411). */
public class EmojiGroupItem {
    public String productId;
    public String packName;
    public String copyright;
    public String coverUrl;
    public String description;
    public String price;
    public String priceNum;
    public String priceType;
    public int type;
    public int flag;
}
