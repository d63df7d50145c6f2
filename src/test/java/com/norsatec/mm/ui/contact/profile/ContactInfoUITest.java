/*
 * Opens the contact profile activity and checks three things: its rows for a stored contact,
 * finishing on an unknown user, and clearing a location in the nearby scene. open() writes one
 * fixed contact before each start, so its stored fields are what the rows show. rows() joins each
 * row's title with '|', using an empty string where a row has no title view. clearLocation() taps
 * the button in row 4 and confirms the dialog that follows.
 */
package com.norsatec.mm.ui.contact.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.storage.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoUITest {
    private static ContactInfoUI open(String username, int scene) {
        // The contact is always stored under the same key, whatever user the intent names, so
        // passing another name exercises the missing-contact path.
        Contact contact = new Contact("carol");
        contact.field_nickname = "Carol";
        contact.field_signature = "Out walking";
        contact.field_province = "Oslo";
        contact.field_city = "Grunerlokka";
        AccountManager.getAccountStorage().getContactStorage().update("carol", contact);
        Intent intent = new Intent().putExtra("Contact_User", username).putExtra("Contact_Scene", scene);
        return Robolectric.buildActivity(ContactInfoUI.class, intent).setup().visible().get();
    }

    private static String rows(ContactInfoUI ui) {
        StringBuilder text = new StringBuilder();
        ListView list = (ListView) ui.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh through getView, so titles are read without the list being
            // laid out.
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.title);
            text.append(title == null ? "" : title.getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void profileShowsTheStoredContact() {
        ContactInfoUI ui = open("carol", 39);
        // The header row shows the nickname alone. The region row joins province and city with a
        // space.
        assertEquals("Carol|Nickname: Carol|What's up: Out walking|Region: Oslo Grunerlokka|", rows(ui));
        assertEquals(4, ui.getPrefScreen().getCount());
    }

    @Test
    public void unknownContactFinishes() {
        // A user with no stored contact makes the activity finish during setup.
        assertTrue(open("nobody", 39).isFinishing());
    }

    private static void clearLocation(ContactInfoUI ui) {
        ListView list = (ListView) ui.findViewById(android.R.id.list);
        // Index 4 is the fifth row, which exists only in the nearby scene; there the count is 5
        // instead of 4.
        list.getAdapter().getView(4, null, list).findViewById(R.id.clearLocation_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void nearbyUserClearsLocationOnceThenFails() {
        // The signed-in user differs from the viewed contact.
        AccountManager.getAccountStorage().getConfigStorage().set(AccountSettings.KEY_USERNAME, "bob");
        ContactInfoUI ui = open("carol", ContactInfoUI.SCENE_LBS);
        assertEquals(5, ui.getPrefScreen().getCount());

        clearLocation(ui);
        // Right after confirming, the progress dialog is the latest dialog. It closes once the
        // posted work runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(ui.getString(R.string.lbs_location_cleared), ShadowToast.getTextOfLatestToast());

        // bob is out of the nearby list now, so a second clear fails and says so.
        clearLocation(ui);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(ui.getString(R.string.lbs_clear_location_failed), ShadowToast.getTextOfLatestToast());
    }
}
