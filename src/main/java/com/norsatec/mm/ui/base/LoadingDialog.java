/*
 * Adds nothing to Dialog; DialogBuilder and callers set its content and title and dismiss it
 * themselves.
 */
package com.norsatec.mm.ui.base;

import android.app.Dialog;
import android.content.Context;

/** A dialog whose views its maker sets; it stays up until its task dismisses it. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
