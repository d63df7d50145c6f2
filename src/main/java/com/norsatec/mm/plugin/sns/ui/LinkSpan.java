/*
 * Opens the url of the LinkInfo tagged on the clicked view, starting the view intent from the
 * row's context. A view whose tag is not a LinkInfo fails the cast.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private final AsyncContentView row;

    public LinkSpan(AsyncContentView row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        row.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((LinkInfo) view.getTag()).url)));
    }
}
