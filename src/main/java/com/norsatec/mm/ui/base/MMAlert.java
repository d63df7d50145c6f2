/*
 * Builds dialogs through one central showConfirm that sets title, message, an OK button and an
 * optional cancel button; the other overloads resolve string resources or default labels and
 * delegate to it. showProgress shows an indeterminate progress dialog, and showSheet a list dialog
 * with an optional extra item. Every method shows its dialog before returning it.
 */
package com.norsatec.mm.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norsatec.mm.R;

/** Shows the app's standard dialogs: alerts, confirms, sheets and progress. */
public final class MMAlert {
    private MMAlert() {
    }

    public static ProgressDialog showProgress(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Indeterminate and untitled; cancelListener runs when a cancelable dialog is cancelled.
        return ProgressDialog.show(context, null, message, true, cancelable, cancelListener);
    }

    public static MMAlertDialog showConfirm(Context context, String message, String title, String ok, String cancel,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        MMAlertDialog dialog = new MMAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, okListener);
        // A null cancel label gives a single-button alert, which is how showAlert is built.
        if (cancel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, cancelListener);
        }
        dialog.show();
        return dialog;
    }

    public static MMAlertDialog showConfirm(Context context, String message, String title, String ok, DialogInterface.OnClickListener okListener) {
        // The cancel button is labelled app_cancel and only closes the dialog.
        return showConfirm(context, message, title, ok, context.getString(R.string.app_cancel), okListener, null);
    }

    public static MMAlertDialog showConfirm(Context context, String message, String title,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return showConfirm(context, message, title, context.getString(R.string.app_ok), context.getString(R.string.app_cancel), okListener, cancelListener);
    }

    public static MMAlertDialog showConfirm(Context context, int message, int title,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return showConfirm(context, context.getString(message), context.getString(title), okListener, cancelListener);
    }

    public static MMAlertDialog showAlert(Context context, String message, String title, DialogInterface.OnClickListener okListener) {
        // Passing null as the cancel label leaves only the OK button.
        return showConfirm(context, message, title, context.getString(R.string.app_ok), null, okListener, null);
    }

    public static MMAlertDialog showAlert(Context context, int message, int title, DialogInterface.OnClickListener okListener) {
        return showAlert(context, context.getString(message), context.getString(title), okListener);
    }

    public static MMAlertDialog showAlert(Context context, int message, int title) {
        // OK only closes the dialog.
        return showAlert(context, message, title, null);
    }

    /** An alert whose title is a string resource, or none for 0. */
    public static MMAlertDialog showTip(Context context, String message, int title, DialogInterface.OnClickListener okListener) {
        return showAlert(context, message, title == 0 ? null : context.getString(title), okListener);
    }

    public static MMAlertDialog showFavoriteError(Context context, int type, int message) {
        // Shows the message resource as an alert with no title.
        return showTip(context, context.getString(message), 0, null);
    }

    /**
     * A list of choices, then the extra (destructive) choice when given, and a cancel button. The
     * listener gets the index of the choice in that order.
     */
    public static AlertDialog showSheet(Context context, String title, String[] items, String extra, String cancel,
            DialogInterface.OnClickListener listener) {
        String[] all = items;
        if (extra != null) {
            // copyOf makes a new, longer array, so the caller's items are unchanged; for items {A,
            // B} and extra C the listener receives 0, 1 and 2 for C.
            all = java.util.Arrays.copyOf(items, items.length + 1);
            all[items.length] = extra;
        }
        // The cancel button only closes the sheet.
        return new AlertDialog.Builder(context).setTitle(title).setItems(all, listener).setNegativeButton(cancel, null).show();
    }
}
