/*
 * Implemented by whatever must react when AdManager reports a change in ads.
 */
package com.norsatec.mm.pluginsdk;

public interface AdStatusListener {
    void onAdStatusChanged();
}
