/*
 * Holds only the username, fixed when the object is made.
 */
package com.norsatec.mm.data.lbs;

/** A user met through the nearby (LBS) list. */
public class LbsUserInfo {
    public final String username;

    public LbsUserInfo(String username) {
        this.username = username;
    }
}
