/*
 * Adds a checked state to an image button and reports checks to a parent MMRadioGroupView. Every
 * click goes through toggle, which only ever checks. A button is therefore unchecked only by
 * setChecked(false), as the group does for the other buttons.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/** An image button of a radio group; the third constructor argument is its style. */
public class MMRadioImageButton extends ImageButton implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;
    private boolean checkable = true;

    public MMRadioImageButton(Context context, AttributeSet attrs, int style) {
        // The style is passed as the default style resource, with no default style attribute.
        super(context, attrs, 0, style);
    }

    public void setCheckable(boolean value) {
        checkable = value;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean value) {
        // Repeating the current value does nothing, and an uncheckable button refuses to be
        // checked.
        if (value == checked || value && !checkable) {
            return;
        }
        checked = value;
        refreshDrawableState();
        // Only a change to checked notifies the group, so the group's setChecked(false) calls on
        // the other buttons do not call back into it.
        if (checked && getParent() instanceof MMRadioGroupView) {
            ((MMRadioGroupView) getParent()).onButtonChecked(this);
        }
    }

    @Override
    public void toggle() {
        setChecked(true);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // An uncheckable button never reaches onButtonChecked through setChecked, so its tap is
        // reported here instead.
        if (!checkable && getParent() instanceof MMRadioGroupView) {
            ((MMRadioGroupView) getParent()).onButtonChecked(this);
        }
        toggle();
        return handled;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged in below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
    }
}
