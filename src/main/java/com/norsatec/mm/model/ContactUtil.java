/*
 * Compares a username with the account's own; null never matches, and the check needs an open
 * account.
 */
package com.norsatec.mm.model;

public class ContactUtil {
    public static boolean isSelfUser(String userName) {
        return userName != null && userName.equals(AccountSettings.getUsername());
    }
}
