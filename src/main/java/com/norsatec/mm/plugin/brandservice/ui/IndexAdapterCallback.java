package com.norsatec.mm.plugin.brandservice.ui;

import android.content.Intent;

import com.norsatec.mm.storage.Contact;

/** A tapped service opens its profile. */
final class IndexAdapterCallback {
    private final BrandServiceIndexUI ui;

    IndexAdapterCallback(BrandServiceIndexUI ui) {
        this.ui = ui;
    }

    void onServiceClick(Contact contact) {
        ui.startActivity(new Intent().setClassName(ui, "com.norsatec.mm.ui.contact.profile.ContactInfoUI")
                .putExtra("Contact_User", contact.field_username).putExtra("Contact_Scene", 39));
    }
}
