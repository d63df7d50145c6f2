/*
 * Click listener that reports a delete request for the preference's group.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** The delete button of a group row in edit mode: asks the row's listener to delete its group. */
class ButtonClickListener implements View.OnClickListener {
    private final EditableIconPreference preference;

    ButtonClickListener(EditableIconPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        // Without a listener set on the preference the click does nothing.
        if (preference.listener != null) {
            // The preference key is passed on as the group to delete.
            preference.listener.onGroupDelete(preference.getKey());
        }
    }
}
