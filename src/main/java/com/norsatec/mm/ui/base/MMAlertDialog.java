/*
 * Adds nothing to AlertDialog; it gives MMAlert's methods a return type of their own.
 */
package com.norsatec.mm.ui.base;

import android.app.AlertDialog;
import android.content.Context;

/** The app's message and confirm dialog, made and shown by MMAlert. */
public class MMAlertDialog extends AlertDialog {
    public MMAlertDialog(Context context) {
        super(context);
    }
}
