/*
 * Opens the contact profile screen for a tapped result row. It passes the account's username,
 * nickname, signature, province and city, along with the screen's contactScene, as extras. Rows
 * whose item is not a ProtocolItem, or has no username, do nothing.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsatec.mm.protocal.message.ProtocolItem;

/**
 * A tapped account opens its profile, as the search answered it; the hint item, which has no
 * account, does nothing.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchOrRecommendBizUI ui;

    ResultItemClickListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asks the list rather than the adapter, so any header or footer rows are counted by the
        // list itself; their items are not ProtocolItem and are skipped below.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ProtocolItem) || ((ProtocolItem) item).username == null) {
            return;
        }
        ProtocolItem account = (ProtocolItem) item;
        ui.startActivity(new Intent().setClassName(ui, "com.norsatec.mm.ui.contact.profile.ContactInfoUI")
                .putExtra("Contact_User", account.username)
                .putExtra("Contact_Nick", account.displayName)
                .putExtra("Contact_Signature", account.description)
                .putExtra("Contact_Province", account.province)
                .putExtra("Contact_City", account.city)
                .putExtra("Contact_Scene", ui.contactScene));
    }
}
