package com.norsatec.mm.platformtools;

public final class TextUtil {
    private TextUtil() {
    }

    /** The text, or an empty one for null. */
    public static String wrapString(String text) {
        return text == null ? "" : text;
    }
}
