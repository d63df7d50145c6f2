/*
 * Handles taps from BrandServiceAdapter for BrandServiceIndexUI. Outside edit mode, a tap opens
 * the contact profile screen by class name, passing the username and scene 39. A long press
 * switches the grid into edit mode and shows the action button, which ActionClickListener later
 * hides.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.content.Intent;
import android.view.View;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.storage.Contact;

/** A tapped service opens its profile; a long-pressed one starts edit mode. */
final class IndexAdapterCallback {
    private final BrandServiceIndexUI ui;

    IndexAdapterCallback(BrandServiceIndexUI ui) {
        this.ui = ui;
    }

    void onServiceClick(Contact contact) {
        ui.startActivity(new Intent().setClassName(ui, "com.norsatec.mm.ui.contact.profile.ContactInfoUI")
                .putExtra("Contact_User", contact.field_username).putExtra("Contact_Scene", 39));
    }

    /** A long press enters edit mode and shows the action button that ends it. */
    boolean onServiceLongClick() {
        ui.gridPaper.setEditing(true);
        ui.findViewById(ViewIds.action_text).setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
