/*
 * Pairs a username with the status int whose meaning is given on the field.
 */
package com.norsatec.mm.protocal.proto;

public class EmojiProductItem {
    public String username;
    /** 0: the recipient must be paid for; any other value: free. */
    public int status;
}
