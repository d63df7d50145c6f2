/*
 * Keeps the application context that the rest of the code reads through getContext. setContext
 * must run before any other call, because both name builders dereference the context.
 */
package com.norsatec.mm.sdk.platformtools;

import android.content.Context;

/** The application context and the names of the app's shared preference files. */
public final class PrefKeys {
    private static Context context;

    private PrefKeys() {
    }

    public static void setContext(Context appContext) {
        // Storing the application context instead of the given one keeps an activity from being
        // held here.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPrefsName() {
        return context.getPackageName() + "_preferences";
    }

    public static String getRecommendKeyPref() {
        return context.getPackageName() + "_recommend";
    }
}
