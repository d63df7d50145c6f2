/*
 * Reads the language setting and single-value preference files from SharedPreferences.
 */
package com.norsatec.mm.sdk.platformtools;

import android.content.SharedPreferences;

import java.util.Locale;

/** Reads the values the app keeps in shared preferences. */
public final class PrefUtil {
    private PrefUtil() {
    }

    /** The language chosen in the settings, else the device's, as "zh_CN". */
    public static String getLanguage(SharedPreferences prefs) {
        String language = prefs.getString("language_key", null);
        // A missing, empty or "language_default" setting falls back to the device locale. Language
        // zh with country CN gives "zh_CN", and a locale with no country gives just "zh".
        if (language == null || language.length() == 0 || language.equals("language_default")) {
            Locale locale = Locale.getDefault();
            language = locale.getCountry().length() == 0 ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
        }
        return language;
    }

    public static String getLanguage() {
        // Reads from the "<package>_preferences" file, so PrefKeys.setContext must have run.
        return getLanguage(PrefKeys.getContext().getSharedPreferences(PrefKeys.getPrefsName(), 0));
    }

    /** The one string a preference file of its own holds, null when unset. */
    public static String getString(SharedPreferences prefs) {
        return prefs.getString("value", null);
    }
}
