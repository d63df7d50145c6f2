/*
 * Plain holder of a biz account's name, display name, description and location text. Every field
 * starts null.
 */
package com.norsatec.mm.protocal.message;

/** A biz account as the server lists it. */
public class ProtocolItem {
    public String username;
    public String displayName;
    public String description;
    public String province;
    public String city;
}
