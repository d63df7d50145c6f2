/*
 * MMRadioGroupView calls it after unchecking the other buttons, passing itself and the button.
 */
package com.norsatec.mm.ui.base;

/** Told the button a user or the code checked; a button that cannot be checked is told on a tap. */
public interface RadioCheckedListener {
    void onChecked(MMRadioGroupView group, MMRadioImageButton button);
}
