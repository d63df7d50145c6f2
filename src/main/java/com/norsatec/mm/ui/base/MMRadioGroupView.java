/*
 * Keeps one MMRadioImageButton among its direct children checked. Each button reports itself
 * through onButtonChecked, which unchecks the other buttons and then tells the listener.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of radio image buttons: checking one unchecks the others. */
public class MMRadioGroupView extends LinearLayout {
    private RadioCheckedListener listener;

    public MMRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedListener(RadioCheckedListener checkedListener) {
        listener = checkedListener;
    }

    void onButtonChecked(MMRadioImageButton button) {
        // An uncheckable button reports while unchecked, so the others keep their state and only
        // the listener hears of the tap.
        if (button.isChecked()) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != button && getChildAt(i) instanceof MMRadioImageButton) {
                    ((MMRadioImageButton) getChildAt(i)).setChecked(false);
                }
            }
        }
        if (listener != null) {
            listener.onChecked(this, button);
        }
    }
}
