/*
 * Repeats the R.xml id of the emoji settings resource.
 */
package com.norsatec.mm;

public final class XmlRes {
    public static final int emoji_settings = R.xml.emoji_settings;
}
