/*
 * Robolectric tests for the emoji settings screen that either launcher entry opens. Before each
 * test, group storage is reset to two packs. Each test then opens the screen from a launcher
 * intent and checks the preference rows by their titles. Starting activities, building launcher
 * intents and accepting confirm dialogs are borrowed from EmojiManagementTest. The tests cover the
 * list layout, edit mode, row recycling, deletion and where each row leads.
 */
package com.norsatec.mm.plugin.emoji.ui;

import static com.norsatec.mm.plugin.emoji.ui.EmojiManagementTest.confirm;
import static com.norsatec.mm.plugin.emoji.ui.EmojiManagementTest.launcherEntry;
import static com.norsatec.mm.plugin.emoji.ui.EmojiManagementTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.norsatec.mm.R;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.ui.base.preference.MMPreference;
import com.norsatec.mm.ui.base.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiSettingsTest {
    /**
     * Both launcher strings must lead to the same screen, so every test repeats its checks once
     * per entry.
     */
    private static final int[] ENTRIES = {R.string.launcher_settings_emoji, R.string.launcher_emoji_settings};

    /**
     * Runs before each test and is also called directly by tests that need a reset. It empties
     * group storage and inserts two packs, so every run starts with exactly two groups.
     */
    @Before
    public void groups() {
        for (EmojiGroupRecord group : EmojiManager.getGroupStorage().getGroupList())
            EmojiManager.getGroupStorage().deleteGroup(group.getProductId());
        EmojiManager.getGroupStorage().insertPack("com.norsatec.emoji.cats", "cats");
        EmojiManager.getGroupStorage().insertPack("local.pack", "Local Pack");
    }

    /**
     * The screen class is read from the launcher intent's component. asSubclass throws if that
     * class is not an MMPreference.
     */
    private static MMPreference open(int entry) throws Exception {
        Intent intent = launcherEntry(entry);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(MMPreference.class), intent);
    }

    /**
     * String.valueOf turns an untitled row into the text "null", which is why the expected lists
     * below contain null entries.
     */
    private static List<String> titles(MMPreference ui) {
        List<String> titles = new ArrayList<>();
        PreferenceScreen screen = ui.getPrefScreen();
        for (int i = 0; i < screen.getCount(); i++)
            titles.add(String.valueOf(screen.getItem(i).getTitle()));
        return titles;
    }

    @Test
    public void listsGroupsAndSwitchesEditMode() throws Exception {
        for (int entry : ENTRIES) {
            MMPreference ui = open(entry);
            // The expected six rows are an untitled header, the two group rows, another untitled
            // row, then the custom and purchased entries.
            assertEquals("[null, Office Cats, Local Pack, null, Custom Emoji, Purchased Packs]", titles(ui).toString());
            ListView list = ui.findViewById(android.R.id.list);
            // Child 1 is the first group row, and its icon must have been given a drawable.
            assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.icon)).getDrawable());
            Button option = ui.findViewById(R.id.option_button);
            // The first click enters edit mode, which keeps only the header and group rows and
            // relabels the button. The second click brings back all six rows.
            option.performClick();
            assertEquals("[null, Office Cats, Local Pack]", titles(ui).toString());
            assertEquals(ui.getString(R.string.option_done), option.getText().toString());
            option.performClick();
            assertEquals(6, ui.getPrefScreen().getCount());
            assertEquals(ui.getString(R.string.option_edit), option.getText().toString());
        }
        groups();
        for (EmojiGroupRecord group : EmojiManager.getGroupStorage().getGroupList())
            EmojiManager.getGroupStorage().deleteGroup(group.getProductId());
        // With storage emptied, the group header disappears and the edit button is disabled.
        for (int entry : ENTRIES) {
            MMPreference ui = open(entry);
            assertEquals("[Custom Emoji, Purchased Packs]", titles(ui).toString());
            assertFalse(ui.findViewById(R.id.option_button).isEnabled());
        }
    }

    @Test
    public void rowsKeepTheirLookWhenScrolledBackIntoView() throws Exception {
        // Twenty extra packs make the list taller than the viewport, so scrolling away and back
        // recycles row views.
        for (int i = 0; i < 20; i++)
            EmojiManager.getGroupStorage().insertPack("pack" + i, "Pack " + i);
        for (int entry : ENTRIES) {
            ListView list = open(entry).findViewById(android.R.id.list);
            // Scrolls to the last row and then the first, idling the main looper each time so the
            // list lays out between moves.
            for (int position : new int[] {list.getCount() - 1, 0}) {
                list.setSelection(position);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            // After recycling, the first group row must still have its divider hidden, so a reused
            // view must not keep another row's divider state.
            assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById(R.id.divider).getVisibility());
        }
    }

    @Test
    public void deletesGroupOnLongClickAndInEditMode() throws Exception {
        for (int entry : ENTRIES) {
            // The reset has to happen inside the loop because each pass deletes both groups.
            groups();
            MMPreference ui = open(entry);
            ListView list = ui.findViewById(android.R.id.list);
            // Calls the long-click listener directly on position 2, the second pack. confirm()
            // then accepts the delete dialog.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
            confirm();
            assertFalse(EmojiManager.getGroupStorage().hasGroup("local.pack"));
            assertEquals("[null, Office Cats, null, Custom Emoji, Purchased Packs]", titles(ui).toString());
            // Enters edit mode and idles the looper so the rows show their delete buttons before
            // row 1's button is clicked.
            ui.findViewById(R.id.option_button).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.getChildAt(1).findViewById(R.id.widget_button).performClick();
            confirm();
            assertTrue(EmojiManager.getGroupStorage().getGroupList().isEmpty());
            // Once no groups remain, edit mode shows only the untitled header.
            assertEquals("[null]", titles(ui).toString());
        }
    }

    @Test
    public void opensCustomPaidAndGroupDetail() throws Exception {
        for (int entry : ENTRIES) {
            MMPreference ui = open(entry);
            ListView list = ui.findViewById(android.R.id.list);
            // Position 3 is the untitled separator row, which the adapter reports as not
            // clickable.
            assertFalse(list.getAdapter().isEnabled(3));
            // Indexed by list position. The empty strings at 0 and 3 fill slots that are never
            // clicked.
            String[] screens = {"", "EmojiStoreDetailUI", "EmojiStoreDetailUI", "", "EmojiCustomUI", "EmojiPaidUI"};
            for (int i : new int[] {1, 2, 4, 5}) {
                list.performItemClick(list.getChildAt(i), i, i);
                assertTrue(shadowOf(ui).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
            }
            // Clicks the first group row again to check that the detail intent carries its product
            // id and display name.
            list.performItemClick(list.getChildAt(1), 1, 1);
            Intent detail = shadowOf(ui).getNextStartedActivity();
            assertEquals("com.norsatec.emoji.cats", detail.getStringExtra("extra_id"));
            assertEquals("Office Cats", detail.getStringExtra("extra_name"));
        }
    }
}
