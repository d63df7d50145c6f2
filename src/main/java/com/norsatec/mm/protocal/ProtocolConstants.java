package com.norsatec.mm.protocal;

/** This build's protocol facts. */
public final class ProtocolConstants {
    public static final boolean isAlpha = false;

    private ProtocolConstants() {
    }
}
