package com.norsatec.mm.protocal.protobuf;

import android.util.Base64;

public final class ProtoBuffer {
    private byte[] bytes = new byte[0];

    public ProtoBuffer setBuffer(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    @Override
    public String toString() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
