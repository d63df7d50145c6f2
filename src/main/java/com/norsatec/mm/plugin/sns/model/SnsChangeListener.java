/*
 * Receives one change as three calls: start, then the changed item's key, then end.
 */
package com.norsatec.mm.plugin.sns.model;

public interface SnsChangeListener {
    void onChangeStart();

    void onItemChange(String key, boolean removed);

    void onChangeEnd();
}
