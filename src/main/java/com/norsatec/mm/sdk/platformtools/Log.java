/*
 * Thin wrapper over android.util.Log that adds printf-style formatting. Every level passes its
 * message through format first.
 */
package com.norsatec.mm.sdk.platformtools;

/** The app's log: a tag and a message, formatted with String.format when arguments follow. */
public final class Log {
    private Log() {
    }

    private static String format(String format, Object... args) {
        // With no arguments, the text is logged unchanged, so a % in a plain message is not
        // parsed. With arguments, a pattern that does not match them makes String.format throw. A
        // null pattern with no arguments logs "null".
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }

    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    /** A failed assertion: logged as an error with the caller's stack. */
    public static void a(String tag, String format, Object... args) {
        // The new AssertionError is never thrown; it only attaches a stack trace to the log entry.
        android.util.Log.e(tag, format(format, args), new AssertionError());
    }

    /** A trace written whatever the level: logged at info. */
    public static void f(String tag, String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }
}
