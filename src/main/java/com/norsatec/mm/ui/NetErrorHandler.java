/*
 * Sorts a scene's error by its type and code into one of three answers, each method claiming only
 * its own types so callers can try them in turn. The static toastShown flag is shared by every
 * screen: handleError shows its toast only while the flag is false, and reset clears it.
 */
package com.norsatec.mm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norsatec.mm.R;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.MMAlertDialog;

/** How a screen answers a scene's error: ignore it, a dialog, or one toast per resume. */
public final class NetErrorHandler {
    /**
     * Process-wide rather than per activity, so one screen's toast holds back toasts on every
     * other screen until reset.
     */
    private static boolean toastShown;

    private NetErrorHandler() {
    }

    public static void reset() {
        toastShown = false;
    }

    /** A network that cannot be reached (errType 1) is shown by the network warning instead. */
    public static boolean isIgnorable(int errType, int errCode) {
        // errCode is not consulted.
        return errType == 1;
    }

    /**
     * Server errors that need the user: a verify code (-6) or a session that ended (-100). OK
     * starts the intent. Null for any other error.
     */
    public static MMAlertDialog showErrorDialog(final Context context, int errType, int errCode, final Intent intent, String errMsg) {
        // Any other type or code returns null, so the caller can fall through to another handler.
        if (errType != 4 || (errCode != -6 && errCode != -100)) {
            return null;
        }
        // The intent is started from the given context when the user presses OK; there is no
        // cancel button.
        return MMAlert.showAlert(context, errMsg, context.getString(R.string.app_tip), (dialog, which) -> context.startActivity(intent));
    }

    /** A failed server (errType 2) or connection (3): one toast until reset. */
    public static boolean handleError(Activity activity, int errType, int errCode) {
        if (errType != 2 && errType != 3) {
            return false;
        }
        if (!toastShown) {
            toastShown = true;
            // net_error_toast is formatted with the type and code as its two arguments, e.g. 3 and
            // -5 for a failed connection.
            Toast.makeText(activity, activity.getString(R.string.net_error_toast, errType, errCode), Toast.LENGTH_SHORT).show();
        }
        // True even when the toast was held back, meaning the error counts as handled.
        return true;
    }
}
