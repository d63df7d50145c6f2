/*
 * Exercises the launcher's conversation tab after the backend's first sync: the listed rows, tab
 * switching, context-menu deletes and pins, search, the music banner and a resync on an unknown
 * sync key. startLauncher() gives each test a fresh launcher and drains the main looper, so the
 * first sync has ended before the fragment, its list and the account storage are taken.
 * closeLauncher() tears the activity down unless a test already destroyed it. The row helpers lay
 * out the list so rows exist as children. openMenu() and chooseMenuItem() follow the long-press
 * path the list itself uses.
 */
package com.norsatec.mm.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.autogen.events.DeleteEntryEvent;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.model.AccountStorage;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.sdk.event.EventCenter;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.storage.Conversation;
import com.norsatec.mm.storage.MsgInfo;
import com.norsatec.mm.storage.OplogItem;
import com.norsatec.mm.sync.NetSceneInit;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {
    private ActivityController<LauncherUI> controller;
    private LauncherUI launcher;
    private MainUI mainUI;
    private ListView list;
    private AccountStorage storage;

    @Before
    public void startLauncher() {
        controller = Robolectric.buildActivity(LauncherUI.class).setup();
        launcher = controller.get();
        idle();
        // The conversation fragment is the first fragment the launcher adds.
        mainUI = (MainUI) launcher.getFragmentManager().getFragments().get(0);
        list = mainUI.conversationListView;
        storage = AccountManager.getAccountStorage();
    }

    @After
    public void closeLauncher() {
        // Skips teardown for tests that already destroyed the activity themselves.
        if (!launcher.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the worker thread delete the messages and the main thread end the progress. */
    private void waitForDelete(String talker) throws InterruptedException {
        // The delete runs on a worker thread, so this polls up to 500 times at 20 ms, about 10
        // seconds, draining the looper each pass so the progress dialog can close. The asserts
        // below fail if the loop timed out.
        for (int i = 0; i < 500 && (mainUI.progressDialog != null || storage.getMsgInfoStorage().getLastMsg(talker).getMsgSeq() != 0); i++) {
            Thread.sleep(20);
            idle();
        }
        assertNull(mainUI.progressDialog);
        assertEquals(0, storage.getMsgInfoStorage().getLastMsg(talker).getMsgSeq());
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mainUI.conversationAdapter.getCount(); i++) {
            // Reads user names from the adapter, which is the filtered and ordered set the list
            // shows.
            names.add(mainUI.conversationAdapter.getItem(i).field_username);
        }
        return names;
    }

    private View rowView(String username) {
        // Adapter positions are shifted by header rows, e.g. with one header the third
        // conversation is list position 3.
        int position = list.getHeaderViewsCount() + rows().indexOf(username);
        // A 480 × 4000 layout makes every row a child at once, so the child index is the position
        // minus the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Long-presses the row and opens its context menu as the list does. */
    private AlertDialog openMenu(String username) {
        View row = rowView(username);
        int position = list.getPositionForView(row);
        // The long-click listener must return false so the press falls through to the context
        // menu, as it does on a device.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position)));
        assertTrue(list.showContextMenuForChild(row));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses the menu item with the title; the item with the other title must not be offered. */
    private void chooseMenuItem(String username, int titleRes, int absentRes) {
        AlertDialog menu = openMenu(username);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            titles.add(menu.getListView().getItemAtPosition(i).toString());
        }
        // Checking both titles ensures the pin and unpin items are never offered together.
        assertFalse(titles.contains(launcher.getString(absentRes)));
        assertTrue(titles + " for " + username, titles.contains(launcher.getString(titleRes)));
        shadowOf(menu.getListView()).performItemClick(titles.indexOf(launcher.getString(titleRes)));
    }

    private void chooseMenuItem(String username, int titleRes) {
        // By default the unpin item must be absent, which holds for any conversation that is not
        // pinned.
        chooseMenuItem(username, titleRes, R.string.main_conversation_longclick_unplacedtop);
    }

    @Test
    public void firstSyncListsTheBackendsConversations() {
        // The init-done key reads 1 after the first sync. The title's count and the row count are
        // checked separately because they differ here.
        assertEquals(1, storage.getConfigStorage().get(NetSceneInit.KEY_INIT_DONE));
        assertEquals(8, mainUI.conversationAdapter.getCount());
        assertEquals("Chats(9)", ((TextView) mainUI.findViewById(R.id.title_text)).getText().toString());
        View tom = rowView("tom_bauer");
        assertEquals("Tom (work)", ((TextView) tom.findViewById(R.id.conversation_name)).getText().toString());
        assertEquals("Great, see you there", ((TextView) tom.findViewById(R.id.conversation_content)).getText().toString());
        assertEquals("1", ((TextView) tom.findViewById(R.id.conversation_unread)).getText().toString());
        assertFalse(mainUI.initializing);
        assertNull(mainUI.loadingDialog);
        // The latest wake lock is no longer held once the sync has ended.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(View.GONE, mainUI.emptyConversationTv.getVisibility());

        // Deleting every listed conversation from storage shows the empty text with no other call.
        for (String username : rows()) {
            storage.getConversationStorage().delete(username);
        }
        assertEquals(View.VISIBLE, mainUI.emptyConversationTv.getVisibility());
    }

    @Test
    public void anotherTabSendsTheTabToTheBackgroundAndBack() {
        // Another tab hides the fragment, unhooks its adapter from the list and writes false to
        // key 12296. Returning reattaches the same adapter object.
        launcher.selectTab(1);
        assertTrue(mainUI.isHidden());
        assertNull(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
        assertEquals(Boolean.FALSE, storage.getConfigStorage().get(12296));

        launcher.selectTab(0);
        assertFalse(mainUI.isHidden());
        assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() == mainUI.conversationAdapter);

        launcher.selectTab(1);
        // Destroying the activity while this tab is hidden still clears the search bar.
        controller.pause().stop().destroy();
        assertNull(mainUI.searchBar);
    }

    @Test
    public void deleteFromTheContextMenuByKind() throws InterruptedException {
        final List<Integer> opCodes = new ArrayList<>();
        // Records each delete-entry event's op code and each ended init scene so the end of the
        // test can count them.
        EventCenter.getInstance().addListener(DeleteEntryEvent.ID, event -> opCodes.add(((DeleteEntryEvent) event).data.opCode));
        final List<MMScene> inits = new ArrayList<>();
        AccountManager.getSceneQueue().addSceneEndListener(NetSceneInit.TYPE, (errType, errCode, errMsg, scene) -> inits.add(scene));

        // A chat room delete writes one oplog entry carrying message sequence 8 and shows a
        // progress dialog. The oplog is empty again once the delete has finished.
        chooseMenuItem("hiking@chatroom", R.string.room_delete_msg);
        List<OplogItem> oplog = storage.getOplogStorage().getAll();
        assertEquals(1, oplog.size());
        assertTrue(oplog.get(0).field_buffer.contains("\"msgSeq\":8"));
        assertNotNull(mainUI.progressDialog);
        waitForDelete("hiking@chatroom");
        assertTrue(storage.getOplogStorage().getAll().isEmpty());

        // A contact delete leaves two oplog entries, the second naming the user.
        chooseMenuItem("tom_bauer", R.string.main_delete);
        oplog = storage.getOplogStorage().getAll();
        assertEquals(2, oplog.size());
        assertTrue(oplog.get(1).field_buffer.contains("\"userName\":\"tom_bauer\""));
        waitForDelete("tom_bauer");

        chooseMenuItem("qqmail", R.string.main_delete);
        // Only the first of these deletes raised a delete-entry event, with op code 4. The next
        // delete adds none.
        assertEquals(java.util.Arrays.asList(4), opCodes);
        chooseMenuItem("floatbottle", R.string.main_delete_bottleentry);
        assertEquals(0, storage.getMsgInfoStorage().getLastMsg("qqmail").getMsgSeq() + storage.getMsgInfoStorage().getLastMsg("floatbottle").getMsgSeq());
        chooseMenuItem("@qqim", R.string.main_delete);
        chooseMenuItem("qmessage", R.string.main_delete_qmessage);
        // The drained looper lets the qmessage delete clear the last message of the talker checked
        // next.
        idle();
        assertEquals(0, storage.getMsgInfoStorage().getLastMsg("jin@qqim").getMsgSeq());
        // Adds a tmessage contact, conversations for it and for the @t.qq.com group, and one
        // message with sequence 15, so the tmessage delete has a message to clear.
        storage.getContactStorage().update("tmessage", new Contact("tmessage"));
        for (String username : new String[] {"tmessage", "@t.qq.com"}) {
            Conversation conversation = new Conversation();
            conversation.setUsername(username);
            storage.getConversationStorage().insert(conversation);
        }
        MsgInfo msg = new MsgInfo();
        msg.field_talker = "kim@t.qq.com";
        msg.field_msgSeq = 15;
        storage.getMsgInfoStorage().insert(msg);
        chooseMenuItem("tmessage", R.string.main_delete_tmessage);
        idle();
        assertEquals(0, storage.getMsgInfoStorage().getLastMsg("kim@t.qq.com").getMsgSeq());
        assertEquals(java.util.Arrays.asList("ana_silva", "lena_park"), rows());
        // Seven init scenes ended, matching the seven deletes made in this test, and two
        // conversations remain.
        assertEquals(7, inits.size());
        assertTrue(storage.getOplogStorage().getAll().isEmpty());
    }

    @Test
    public void pinAndUnpinMoveTheConversation() {
        // Pinning moves the conversation from index 1 to the top and marks the contact pinned. The
        // menu then offers unpin but not pin, and unpinning puts it back at index 1.
        assertEquals(1, rows().indexOf("ana_silva"));
        chooseMenuItem("ana_silva", R.string.main_conversation_longclick_placedtop);
        idle();
        assertEquals(0, rows().indexOf("ana_silva"));
        assertTrue(storage.getContactStorage().getContact("ana_silva").isPlacedTop());
        chooseMenuItem("ana_silva", R.string.main_conversation_longclick_unplacedtop, R.string.main_conversation_longclick_placedtop);
        idle();
        assertEquals(1, rows().indexOf("ana_silva"));
    }

    @Test
    public void searchFiltersTheList() {
        EditText input = (EditText) mainUI.searchBar.getChildAt(0);
        // "tom" leaves one row. Text matching nothing shows the no-results view, and empty text
        // brings back all eight rows and hides that view.
        input.setText("tom");
        assertEquals(java.util.Arrays.asList("tom_bauer"), rows());
        input.setText("nobody here");
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, mainUI.emptySearchTv.getVisibility());
        input.setText("");
        assertEquals(8, rows().size());
        assertEquals(View.GONE, mainUI.emptySearchTv.getVisibility());
    }

    @Test
    public void musicBannerAndListenNotice() throws Exception {
        // Registers a 60-second media entry for the path so the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Voice mode is on before playing; the test expects the listen notice alongside the
        // banner.
        storage.getConfigStorage().set(AccountSettings.KEY_VOICE_MODE, true);
        AccountManager.getMusicPlayer().play("/music/song.mp3", "Evening Song");
        idle();
        assertEquals(View.VISIBLE, mainUI.musicBannerView.getVisibility());
        assertEquals("Now playing: Evening Song", mainUI.musicBannerView.getText().toString());
        assertEquals(View.VISIBLE, mainUI.listenNotifyView.getVisibility());

        // Stopping hides both views once posted work has run.
        AccountManager.getMusicPlayer().stop();
        idle();
        assertEquals(View.GONE, mainUI.musicBannerView.getVisibility());
        assertEquals(View.GONE, mainUI.listenNotifyView.getVisibility());
    }

    @Test
    public void anUnknownSyncKeyResyncsOnce() {
        final List<String> ends = new ArrayList<>();
        AccountManager.getSceneQueue().addSceneEndListener(NetSceneInit.TYPE, new SceneEndListener() {
            @Override
            public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
                ends.add(errType + "," + errCode);
            }
        });
        // With a sync key the backend does not know, the init scene ends with error 4, -17 twice
        // and then stops.
        storage.getConfigStorage().set(NetSceneInit.KEY_SYNC_KEY, 999L);
        chooseMenuItem("ana_silva", R.string.main_conversation_longclick_placedtop);
        idle();
        assertEquals(java.util.Arrays.asList("4,-17", "4,-17"), ends);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown, the last one is closed, or it is not an MMAlertDialog.
        assertTrue(dialog == null || !dialog.isShowing() || !(dialog instanceof com.norsatec.mm.ui.base.MMAlertDialog));
    }
}
