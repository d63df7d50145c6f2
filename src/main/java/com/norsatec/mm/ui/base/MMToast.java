/*
 * Passes every call straight to Toast.makeText; the private constructor prevents instances.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.widget.Toast;

public final class MMToast {
    private MMToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
