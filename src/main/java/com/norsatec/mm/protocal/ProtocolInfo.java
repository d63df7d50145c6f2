/*
 * Client constants: an alpha flag, a version number, and an OS string built at class load from the
 * device SDK level, such as "android-30".
 */
package com.norsatec.mm.protocal;

import android.os.Build;

/** What the client tells the server about itself. */
public final class ProtocolInfo {
    public static final boolean isAlpha = false;
    public static final int clientVersion = 0x01000000;
    public static final String osType = "android-" + Build.VERSION.SDK_INT;

    private ProtocolInfo() {
    }
}
