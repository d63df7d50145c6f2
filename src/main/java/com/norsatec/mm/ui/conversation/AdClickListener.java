/*
 * Reads the AdItem that AdItem.bind stored as the header's tag and opens its url with ACTION_VIEW.
 * With no tag or no url, nothing happens.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the shown ad's link. */
final class AdClickListener implements View.OnClickListener {
    private final ADListView view;

    AdClickListener(ADListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdItem item = (AdItem) view.getTag();
        if (item != null && item.getUrl() != null) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }
}
