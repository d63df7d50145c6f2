/*
 * Drives the post-compose activity under Robolectric and checks four things: its smiley panel, its
 * say footer, its post settings view and the send path. start() signs in a user name, builds and
 * sets up the activity, then drains the main looper so posted work has run. showPanel() clicks the
 * say button and returns the footer's panel after another drain, so tests call start() before
 * showPanel(). The config field is shared account state that tests write before starting the
 * activity. signOut() clears the upload authorization after each test so a flag set by one test
 * does not reach the next.
 */
package com.norsatec.mm.plugin.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.plugin.emoji.ui.EmojiCustomUI;
import com.norsatec.mm.plugin.emoji.ui.EmojiStoreUI;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.pluginsdk.ui.SmileyGrid;
import com.norsatec.mm.pluginsdk.ui.SmileyPanel;
import com.norsatec.mm.pluginsdk.ui.SmileySubGrid;
import com.norsatec.mm.storage.ConfigStorage;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiInfo;
import com.norsatec.mm.ui.LauncherUI;
import com.norsatec.mm.ui.base.MMFlipper;
import com.norsatec.mm.ui.upload.UploadHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SnsUploadUITest {
    /**
     * Taken once per test instance; tests write keys here before start() so the activity sees them
     * while it is set up.
     */
    private final ConfigStorage config = AccountManager.getAccountStorage().getConfigStorage();

    @After
    public void signOut() {
        // setAuthorized is static, so a test that sets it true would otherwise leave it set for
        // later tests.
        UploadHelper.setAuthorized(false);
    }

    private ActivityController<SnsUploadUI> start() {
        // The user name is written before the activity is built so a signed-in account exists
        // during setup.
        config.set(AccountSettings.KEY_USERNAME, "me");
        ActivityController<SnsUploadUI> controller = Robolectric.buildActivity(SnsUploadUI.class, new Intent()).setup();
        // Runs main-looper work that the activity posted during setup, so views are filled before
        // any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static SmileyPanel showPanel(SnsUploadUI ui) {
        ui.findViewById(R.id.say_button).performClick();
        // The panel appears through posted work, so the looper is drained before the footer's
        // panel field is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (SmileyPanel) ui.sayFooter.footerPanel;
    }

    private static int pages(int count, int perPage) {
        // Rounds up, e.g. 10 items at 7 per page give ceil(1.43) = 2 pages; zero items give zero
        // pages.
        return (int) Math.ceil((double) count / perPage);
    }

    @Test
    public void smileyPanelShowsCatalogPagesGroupTabsAndStore() {
        // With key 66832 true the store entry is visible. The end of the test sets it false and
        // checks that a newly built panel hides the entry.
        config.set(66832, true);
        // External storage is reported mounted before any emoji are stored or the panel is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EmojiManager.getGroupStorage().insertPack("pack1", "Cats");
        for (int i = 0; i < 3; i++) {
            EmojiManager.getEmojiStorage().insertEmoji("panelOwn" + i, "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        }
        // Counts the own group after inserting, so the expected page count uses what storage
        // really holds, not just the three rows added here.
        int own = EmojiManager.getEmojiStorage().countByGroup(EmojiGroupRecord.OWN_GROUP_ID);
        ActivityController<SnsUploadUI> controller = start();
        SnsUploadUI ui = controller.get();
        SmileyPanel panel = showPanel(ui);
        MMFlipper flipper = (MMFlipper) panel.findViewById(R.id.smileyFlipper);
        float density = ui.getResources().getDisplayMetrics().density;
        int catalog = ui.getResources().getStringArray(R.array.smiley_first_set).length
                + ui.getResources().getStringArray(R.array.smiley_second_set).length;
        // Rows per catalog page are the flipper height over a 48dp row rounded to pixels. At
        // density 2, a 480-pixel flipper gives 480 / 96 = 5 rows, so 7 × 5 = 35 smileys per page.
        int rows = (int) (flipper.getHeight() / Math.round(48 * density));
        // The default tab pages through both smiley string arrays together.
        assertEquals(pages(catalog, 7 * rows), flipper.getChildCount());
        ViewGroup tabs = (ViewGroup) panel.findViewById(R.id.tabRadioGroup);
        // The first three tabs carry fixed tags. The inserted pack sits third from the end and the
        // store tab second from the end.
        String[] tags = {"TAG_DEFAULT_TAB", "1", "2"};
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], tabs.getChildAt(i).getTag());
        }
        assertEquals("pack1", tabs.getChildAt(tabs.getChildCount() - 3).getTag());
        assertEquals("TAG_STORE_TAB", tabs.getChildAt(tabs.getChildCount() - 2).getTag());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.storeEntry).getVisibility());

        // The tab tagged "2" shows the own group in 80dp cells and hides the store entry.
        tabs.getChildAt(2).performClick();
        int cell = Math.round(80 * density);
        // Cells per page are columns × rows of 80dp cells, e.g. a 480 × 320 pixel flipper at
        // density 2 gives 3 × 2 = 6.
        int perPage = (flipper.getWidth() / cell) * (flipper.getHeight() / cell);
        // The own group has one cell more than its emoji; the add-cell test shows this is the add
        // cell.
        assertEquals(pages(own + 1, perPage), flipper.getChildCount());
        assertEquals(View.GONE, panel.findViewById(R.id.storeEntry).getVisibility());
        // Fills the own group to exactly two full pages, so with the add cell 2 × perPage + 1
        // cells need three pages.
        for (int i = own; i < 2 * perPage; i++) {
            EmojiManager.getEmojiStorage().insertEmoji("panelOwn" + i, "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        }
        // Pausing with screen 0 shown stores the tab tag "2" and screen index 0 under the two keys
        // checked next.
        flipper.setCurrentScreen(0);
        controller.pause();
        assertEquals("2", config.get(-29414086));
        assertEquals(0, config.get(-29414083));
        // Resuming reloads the grid from storage. The new emoji appear as extra pages, the page
        // dots show and the saved tab is checked again.
        controller.resume();
        assertEquals(pages(2 * perPage + 1, perPage), flipper.getChildCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.smileyDots).getVisibility());
        assertTrue(((android.widget.Checkable) tabs.getChildAt(2)).isChecked());
        // Screen 1 outlasts another pause and resume, so the saved screen index is restored, not
        // only the tab.
        flipper.setCurrentScreen(1);
        controller.pause().resume();
        assertEquals(1, flipper.getCurrentScreen());

        // The store entry is shown only on the default tab, so the test switches back before
        // clicking it.
        tabs.getChildAt(0).performClick();
        panel.findViewById(R.id.storeEntry).performClick();
        assertEquals(EmojiStoreUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        config.set(66832, false);
        // Only a panel built after the key turns false is checked; the panel already showing is
        // not.
        assertEquals(View.GONE, new SmileyPanel(ui).findViewById(R.id.storeEntry).getVisibility());
    }

    @Test
    public void packEmojiTapTypesItAndTheOwnGroupEndsWithTheAddCell() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EmojiManager.getGroupStorage().insertPack("pack1", "Cats");
        EmojiManager.getEmojiStorage().insertPackEmoji("cat1", "pack1");
        EmojiManager.getEmojiStorage().insertPackEmoji("cat2", "pack1");
        EmojiManager.getEmojiStorage().insertEmoji("mine", "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        SnsUploadUI ui = start().get();
        SmileyPanel panel = showPanel(ui);
        MMFlipper flipper = (MMFlipper) panel.findViewById(R.id.smileyFlipper);
        ViewGroup tabs = (ViewGroup) panel.findViewById(R.id.tabRadioGroup);
        // The pack tab is third from the end, just ahead of the store tab.
        tabs.getChildAt(tabs.getChildCount() - 3).performClick();
        SmileySubGrid grid = (SmileySubGrid) flipper.getChildAt(0);
        // Position 1 is the pack's second emoji; tapping it writes that emoji's name into the text
        // field.
        grid.performItemClick(null, 1, 1);
        assertEquals("cat2", ui.textField.getText().toString());

        // The own group holds one emoji plus the trailing add cell, so the adapter count is 2.
        // Tapping position 1 starts EmojiCustomUI instead of typing.
        tabs.getChildAt(2).performClick();
        grid = (SmileySubGrid) flipper.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(ui.getString(R.string.emoji_add), ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        grid.performItemClick(null, 1, 1);
        assertEquals(EmojiCustomUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sayFooterTogglesThePanelAndTypesSmileys() {
        SnsUploadUI ui = start().get();
        SnsUploadSayFooter footer = ui.sayFooter;
        // The footer shows from the start, but its panel stays closed until the say button is
        // clicked.
        assertTrue(footer.isShowing());
        assertFalse(footer.isPanelShowing());
        SmileyPanel panel = showPanel(ui);
        assertTrue(footer.isPanelShowing());
        // A second click on the say button closes the panel. A click in the text field also closes
        // it.
        ui.findViewById(R.id.say_button).performClick();
        assertFalse(footer.isPanelShowing());
        showPanel(ui);
        ui.textField.performClick();
        assertFalse(footer.isPanelShowing());
        showPanel(ui);
        // The first flipper page is the catalog grid. Tapping position 1 puts that item's adapter
        // value into the empty field.
        SmileyGrid grid = (SmileyGrid) ((ViewGroup) panel.findViewById(R.id.smileyFlipper)).getChildAt(0);
        grid.performItemClick(null, 1, 1);
        assertEquals(grid.getAdapter().getItem(1), ui.textField.getText().toString());
        // hide() removes the whole footer, not only the panel.
        footer.hide();
        assertFalse(footer.isShowing());
    }

    @Test
    public void postSettingsAskForWhatTheyNeed() {
        // Key 68404 holds the stored flags the view loads at start. Each icon click below toggles
        // one bit only when its requirement holds; otherwise it shows a dialog and leaves the
        // flags as they were.
        config.set(68404, 2 | 8);
        config.set(AccountSettings.KEY_TOKEN_FEATURE, true);
        config.set(AccountSettings.KEY_TOKEN, "token");
        UploadHelper.setAuthorized(true);
        SnsUploadUI ui = start().get();
        SnsUploadConfigView view = ui.configView;
        assertEquals(2 | 8, view.getStateFlags());

        // Without key 9 set, the click only shows the bind-required message.
        view.findViewById(R.id.weibo_sync_icon).performClick();
        assertEquals(ui.getString(R.string.account_bind_required), message());
        assertEquals(2 | 8, view.getStateFlags());
        // With key 9 set, the sync click adds bit 4, giving 2 | 4 | 8. The next icon click only
        // raises the missing-account message.
        config.set(9, 12345);
        view.findViewById(R.id.weibo_sync_icon).performClick();
        view.findViewById(R.id.weibo_icon).performClick();
        assertEquals(ui.getString(R.string.weibo_account_missing), message());
        assertEquals(2 | 4 | 8, view.getStateFlags());
        // saveStateFlags writes the current flags back to key 68404.
        view.saveStateFlags();
        assertEquals(2 | 4 | 8, config.get(68404));

        // With authorization off, the first click clears bit 8. The second click asks for
        // authorization instead of setting the bit, leaving 2 | 4.
        UploadHelper.setAuthorized(false);
        view.findViewById(R.id.sync_icon).performClick();
        view.findViewById(R.id.sync_icon).performClick();
        assertEquals(ui.getString(R.string.sync_auth_required), message());
        assertEquals(2 | 4, view.getStateFlags());
        // Authorization is turned on before the dialog's positive button is pressed. The drained
        // looper then reports success and bit 8 returns.
        UploadHelper.setAuthorized(true);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ui.getString(R.string.sync_auth_succeeded), message());
        assertEquals(2 | 4 | 8, view.getStateFlags());

        // With an empty token, the first click clears bit 2 and the second shows the bind-required
        // message, leaving 4 | 8.
        config.set(AccountSettings.KEY_TOKEN, "");
        view.findViewById(R.id.token_icon).performClick();
        view.findViewById(R.id.token_icon).performClick();
        assertEquals(ui.getString(R.string.token_bind_required), message());
        assertEquals(4 | 8, view.getStateFlags());

        TextView label = (TextView) view.findViewById(R.id.config_text_label);
        LocationManager locations = (LocationManager) ui.getSystemService(Context.LOCATION_SERVICE);
        // Location and the network provider are enabled before the view is shown. Until a fix
        // arrives, the label shows the default text.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        view.setVisible(true);
        assertEquals(ui.getString(R.string.label_selected_default), label.getText().toString());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(114.1);
        // The simulated fix reaches the view after the looper drains and fills the upload info's
        // latitude.
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22.5f, view.getUploadInfo().latitude, 0.01f);
        view.uploadInfo.locationName = "Harbour Street";
        // Showing the view again reads the location name stored in the upload info into the label.
        view.setVisible(true);
        assertEquals("Harbour Street", label.getText().toString());
        // Clicking the bottom bar drops the selected location and shows the unselected label.
        view.findViewById(R.id.config_bottom_bar).performClick();
        assertEquals(ui.getString(R.string.label_unselected), label.getText().toString());

        // Read-only mode clears every flag and resets the sync icon to its normal drawable.
        view.setReadOnly(true);
        assertEquals(0, view.getStateFlags());
        assertEquals(R.drawable.sync_icon_normal, shadowOf(((android.widget.ImageView) view.findViewById(R.id.sync_icon)).getDrawable()).getCreatedFromResId());
    }

    private static String message() {
        // Reads whichever dialog was shown last, so each call must come right after the click that
        // raised the dialog it checks.
        return shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void composeAndSendStoresThePost() {
        // Reaches the compose screen through the launcher's tab 2 button, so the intent under test
        // is the one the launcher starts.
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class, new Intent().putExtra("preferred_tab", 2)).setup().get();
        SnsTimeLineUITest.clickButton((ViewGroup) launcher.findViewById(R.id.launcher_content), launcher.getString(R.string.sns_upload_title));
        config.set(AccountSettings.KEY_USERNAME, "me");
        SnsUploadUI ui = Robolectric.buildActivity(SnsUploadUI.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ui.textField.setText("Hello ");
        // The cursor is set after "Hello ", so the smiley at grid position 0 is inserted at the
        // end, giving "Hello [Smile]".
        ui.textField.setSelection(6);
        SmileyPanel panel = showPanel(ui);
        SmileyGrid grid = (SmileyGrid) ((ViewGroup) panel.findViewById(R.id.smileyFlipper)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        ui.findViewById(R.id.option_button).performClick();
        // Sending finishes the activity at once, but the post is stored by posted work, so the
        // looper is drained before the search.
        assertTrue(ui.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        SnsInfo post = null;
        // Scans every stored post for the composed text. If none matches, post stays null and the
        // final assert throws.
        for (SnsInfo stored : SnsCore.getSnsInfoStorage().getAll()) {
            if ("Hello [Smile]".equals(stored.getTimeLine().contentDesc)) {
                post = stored;
            }
        }
        assertNotEquals(0L, post.getSnsId());
    }
}
