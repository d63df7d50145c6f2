/*
 * Repeats the R.plurals id of the unread-count quantity string.
 */
package com.norsatec.mm;

public final class PluralIds {
    public static final int UNREAD_COUNT_PLURAL = R.plurals.unread_count_plural;
}
