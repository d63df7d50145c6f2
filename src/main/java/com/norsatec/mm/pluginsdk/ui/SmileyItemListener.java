/*
 * Set on panels through setCallback and on grids through setItemListener.
 */
package com.norsatec.mm.pluginsdk.ui;

/** Told the text of the smiley chosen on a panel page. */
public interface SmileyItemListener {
    void onSmileySelected(String text);
}
