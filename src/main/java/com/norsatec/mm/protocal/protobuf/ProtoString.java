/*
 * Mutable string wrapper that starts empty. setString returns this so calls can chain, and
 * toString returns the raw value, which is null after setString(null).
 */
package com.norsatec.mm.protocal.protobuf;

public final class ProtoString {
    private String value = "";

    public ProtoString setString(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return value;
    }
}
