/*
 * Lets a caller claim one error type: a matching type with code -1 shows a fixed toast and returns
 * true, and anything else returns false, leaving it to other handlers.
 */
package com.norsatec.mm.ui;

import android.app.Activity;
import android.widget.Toast;

import com.norsatec.mm.R;

/** Tells the user of a server's refusal (errCode -1) of the given error type. */
public final class SceneErrorHelper {
    private SceneErrorHelper() {
    }

    public static boolean handle(Activity activity, int errType, int errCode, int handledType) {
        // E.g. handle(a, 4, -1, 4) toasts and returns true, while handle(a, 4, -2, 4) and
        // handle(a, 3, -1, 4) return false without a toast.
        if (errType != handledType || errCode != -1) {
            return false;
        }
        Toast.makeText(activity, R.string.scene_error_refused, Toast.LENGTH_SHORT).show();
        return true;
    }
}
