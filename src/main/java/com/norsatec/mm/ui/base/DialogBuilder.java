/*
 * Collects a title, a cancel flag and two views through setters, then create builds a
 * LoadingDialog with the header stacked above the footer in a new vertical layout. The dialog is
 * returned unshown, so the caller shows it.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** Makes a dialog of a title, a header view above a footer view. */
public class DialogBuilder {
    private final Context context;
    /**
     * A string resource id passed to Dialog.setTitle(int) in create.
     */
    private int title;
    /**
     * Defaults to false, so without setCancelable the back key does not cancel the dialog.
     */
    private boolean cancelable;
    private View header;
    private View footer;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setHeaderView(View header) {
        this.header = header;
    }

    public void setFooterView(View footer) {
        this.footer = footer;
    }

    public LoadingDialog create() {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Both views must be set before create, and neither may already have a parent, since each
        // is added to this new layout.
        content.addView(header);
        content.addView(footer);
        dialog.setContentView(content);
        return dialog;
    }
}
