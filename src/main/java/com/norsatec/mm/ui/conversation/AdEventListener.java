/*
 * CloseClickListener calls it after hiding the header and removing the ad.
 */
package com.norsatec.mm.ui.conversation;

/** Hears that the user closed the ad header. */
public interface AdEventListener {
    void onAdClosed();
}
