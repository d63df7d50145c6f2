/*
 * Mutable holder of one int state, set when the object is built.
 */
package com.norsatec.mm.protocal.message;

public class SnsStateInfo {
    public int state;

    public SnsStateInfo(int state) {
        this.state = state;
    }
}
