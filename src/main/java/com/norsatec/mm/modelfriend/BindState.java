/*
 * Binding stages in order; MobileFriendLogic reads a stored int as the position of one of these
 * constants.
 */
package com.norsatec.mm.modelfriend;

/** How far the account's mobile number is bound. */
public enum BindState {
    NO_INIT, SET_MOBILE, SUCC
}
