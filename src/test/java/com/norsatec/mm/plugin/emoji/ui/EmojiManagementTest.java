/*
 * Robolectric tests of the emoji screens. Before each test, external storage is marked mounted and
 * all packs, own emojis and built-in emojis are deleted, so every test starts from empty storage.
 * Helpers start an activity and drain the main looper, confirm the latest alert, reach a screen
 * through the launcher's emoji tab, and fake cropping by writing a file of a chosen size and
 * returning a crop result. The tests cover adding through pick and crop, the size limit, batch
 * deletion, sync hand-off, the missing-file placeholder, the full-grid and no-storage dialogs,
 * drag reordering of packs, and listener cleanup on destroy.
 */
package com.norsatec.mm.plugin.emoji.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiInfo;
import com.norsatec.mm.storage.EmojiStorage;
import com.norsatec.mm.storage.EmojiSyncService;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiManagementTest {
    /**
     * The shared storage instance through which the tests insert and read emoji records directly.
     */
    private final EmojiStorage emoji = EmojiManager.getEmojiStorage();

    @Before
    public void clear() {
        // Mounted storage is the default here; customEmojiFull switches it off and back on itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (EmojiGroupRecord group : EmojiManager.getGroupStorage().getGroupList())
            EmojiManager.getGroupStorage().deleteGroup(group.getProductId());
        // Deleting by key in both groups removes the emojis left by earlier tests.
        for (int group : new int[] {EmojiGroupRecord.OWN_GROUP_ID, EmojiGroupRecord.BUILT_IN_GROUP_ID})
            for (EmojiInfo info : emoji.getByGroup(group))
                emoji.deleteByKey(info.getKey());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // visible attaches the window, so the grid children are laid out and can be clicked.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Assumes the latest dialog is an AlertDialog; clicking its positive button runs its listener,
     * and idling then finishes any posted work.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent launcherEntry(int label) {
        // Extra preferred_tab 3 opens the tab that holds the emoji entries, and the content's
        // first child is the row of entry buttons.
        LauncherUI launcher = start(LauncherUI.class, new Intent().putExtra("preferred_tab", 3));
        LinearLayout entries = (LinearLayout) ((android.view.ViewGroup) launcher.findViewById(R.id.launcher_content)).getChildAt(0);
        for (int i = 0; i < entries.getChildCount(); i++)
            if (((Button) entries.getChildAt(i)).getText().toString().equals(launcher.getString(label)))
                entries.getChildAt(i).performClick();
        // Returns the intent the matching click started, or null when no label matched.
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static void tap(GridView grid, int position) {
        // Passes the child view and uses the position as the id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String crop(Activity ui, String key, int bytes, int type) throws Exception {
        // Writes a zero-filled file of the given size under the emoji directory, named by the key,
        // as the cropper would. It then delivers the crop result to the pending request;
        // emoji_type 1 yields a dynamic emoji and 0 a static one.
        try (FileOutputStream out = new FileOutputStream(AccountManager.getAccountStorage().getEmojiDir() + key)) {
            out.write(new byte[bytes]);
        }
        shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CropImage_OutputPath", "/crop/" + key).putExtra("emoji_type", type));
        return key;
    }

    @Test
    public void customEmojiAddAndDelete() throws Exception {
        // One built-in emoji and one own emoji give 3 cells, and the third is the add cell tapped
        // below.
        emoji.insertEmoji("sys", "", EmojiGroupRecord.BUILT_IN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        emoji.insertEmoji("mine", "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        EmojiCustomUI ui = start(EmojiCustomUI.class, new Intent());
        GridView grid = ui.findViewById(R.id.emoji_grid);
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping the add cell opens the image picker.
        tap(grid, 2);
        Intent pick = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a picked image starts the crop activity, whose output path is the emoji
        // directory.
        shadowOf(ui).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent cropIntent = shadowOf(ui).peekNextStartedActivity();
        assertEquals(AccountManager.getAccountStorage().getEmojiDir(), cropIntent.getStringExtra("CropImage_OutputPath"));
        // A 600 KB file is rejected, so no record is created for "big".
        crop(ui, "big", 600 * 1024, 1);
        assertNull(emoji.getByKey("big"));
        // A second add with a 100-byte static image is stored with its size and starts the sync.
        tap(grid, 2);
        shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        crop(ui, "new", 100, 0);
        assertEquals(EmojiInfo.TYPE_STATIC, emoji.getByKey("new").field_type);
        assertEquals(100, emoji.getByKey("new").field_size);
        assertTrue(EmojiSyncService.isSyncing());
        // The add cell has moved to position 3, because the new emoji now occupies position 2.
        tap(grid, 3);
        shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/3")));
        crop(ui, "gif", 200, 1);
        assertEquals(EmojiInfo.TYPE_DYNAMIC, emoji.getByKey("gif").field_type);
        // sys, mine, new and gif plus the add cell make 5 cells.
        assertEquals(5, grid.getAdapter().getCount());

        ((Button) ui.findViewById(R.id.option_button)).performClick();
        // In edit mode, tapping cell 0 (the built-in emoji) only shows a dialog, while cells 1 to
        // 3 are selected, so the delete button counts 3.
        tap(grid, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(grid, 1);
        tap(grid, 2);
        tap(grid, 3);
        Button delete = ui.findViewById(R.id.confirm_button);
        assertEquals(ui.getString(R.string.delete_count, 3), delete.getText().toString());
        delete.performClick();
        // Confirming deletes all three selected emojis and logs one report each, leaving 5 - 3 = 2
        // cells.
        confirm();
        assertNull(emoji.getByKey("mine"));
        assertNull(emoji.getByKey("new"));
        assertEquals(3, ShadowLog.getLogsForTag("MicroMsg.StatReporter").stream().filter(log -> log.msg.startsWith("report 10613: ")).count());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void customEmojiBackupGoesWithTheConversationSync() throws Exception {
        EmojiCustomUI ui = start(EmojiCustomUI.class, new Intent());
        GridView grid = ui.findViewById(R.id.emoji_grid);
        for (String key : new String[] {"one", "two"}) {
            // The last cell is always the add cell, so each pass adds one static emoji there.
            tap(grid, grid.getAdapter().getCount() - 1);
            shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/" + key)));
            crop(ui, key, 100, 0);
        }
        assertTrue(EmojiSyncService.isSyncing());
        // Opening the launcher ends the pending emoji sync together with the conversation sync,
        // and a known conversation record is expected to exist afterwards.
        start(LauncherUI.class, new Intent());
        assertFalse(EmojiSyncService.isSyncing());
        assertNotNull(AccountManager.getAccountStorage().getConversationStorage().get("lena_park"));
    }

    /**
     * NATIVE graphics mode makes the PNG written below decode to a real 4x4 bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missingEmojiFileShowsThePlaceholder() throws Exception {
        // "gone" has no file, so its cell falls back to the placeholder drawable, while "here"
        // gets a real image file.
        emoji.insertEmoji("gone", "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        emoji.insertEmoji("here", "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(AccountManager.getAccountStorage().getEmojiDir() + "here")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        EmojiCustomUI ui = start(EmojiCustomUI.class, new Intent());
        GridView grid = ui.findViewById(R.id.emoji_grid);
        // The views are built straight from the adapter rather than taken from the laid-out grid.
        ImageView gone = (ImageView) grid.getAdapter().getView(0, null, grid);
        ImageView here = (ImageView) grid.getAdapter().getView(1, null, grid);
        assertEquals(R.drawable.emoji_placeholder, shadowOf(gone.getDrawable()).getCreatedFromResId());
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) here.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void customEmojiFull() {
        // 150 own emojis fill the grid, so position 150 is the add cell after them.
        for (int i = 0; i < 150; i++)
            emoji.insertEmoji("e" + i, "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, 1, "");
        EmojiCustomUI ui = start(EmojiCustomUI.class, new Intent());
        // With storage removed, tapping add reports the missing storage; once storage is mounted
        // again, it starts no picker and reports that the grid is full.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ui.onItemClick(null, null, 150, 150);
        assertEquals(ui.getString(R.string.sdcard_unavailable), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ui.onItemClick(null, null, 150, 150);
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertEquals(ui.getString(R.string.custom_emoji_full), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void managerReordersAndRemoves() {
        // Three packs, a, b and c, are inserted in that order.
        for (String id : new String[] {"a", "b", "c"})
            EmojiManager.getGroupStorage().insertPack(id, "Pack " + id);
        EmojiManagerUI ui = start(EmojiManagerUI.class, launcherEntry(R.string.launcher_emoji_manager));
        TouchInterceptorListView list = ui.findViewById(R.id.emoji_manager_list);
        assertEquals(3, list.getChildCount());
        int rowHeight = list.getChildAt(0).getHeight();
        long now = SystemClock.uptimeMillis();
        // The y values are list coordinates at x=10: the down lands in the middle of the first
        // row, and the move and up land 2.6 row heights lower.
        float[][] moves = {{MotionEvent.ACTION_DOWN, rowHeight / 2f}, {MotionEvent.ACTION_MOVE, rowHeight * 2.6f}, {MotionEvent.ACTION_UP, rowHeight * 2.6f}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) move[0], 10, move[1], 0);
            // The down reaches onTouchEvent only when the list did not intercept it, while the
            // move and up always reach it, as a parent would dispatch once it has intercepted.
            if (!list.onInterceptTouchEvent(event) && move[0] == MotionEvent.ACTION_DOWN)
                list.onTouchEvent(event);
            else if (move[0] != MotionEvent.ACTION_DOWN)
                list.onTouchEvent(event);
        }
        List<String> order = new ArrayList<>();
        for (EmojiGroupRecord group : EmojiManager.getGroupStorage().getGroupList())
            order.add(group.getProductId());
        assertEquals("[b, a, c]", order.toString());

        Button action = ui.findViewById(R.id.emoji_manager_action_btn);
        // With packs present the action button is enabled; confirming removes every pack and
        // disables the button.
        assertTrue(action.isEnabled());
        action.performClick();
        confirm();
        assertTrue(EmojiManager.getGroupStorage().getGroupList().isEmpty());
        assertFalse(action.isEnabled());
    }

    @Test
    public void myEmojiOpensAndGoesBack() {
        // Reached through the launcher entry, so the intent carries the launcher's extras.
        EmojiOfMyUI ui = start(EmojiOfMyUI.class, launcherEntry(R.string.launcher_emoji_of_my));
        assertEquals(ui.getString(R.string.emoji_of_my_title), ((TextView) ui.findViewById(R.id.title_text)).getText().toString());
        View back = ui.findViewById(R.id.back_button);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The back button must finish the activity.
        back.performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void closedMyEmojiLeavesTheStorage() throws Exception {
        org.robolectric.android.controller.ActivityController<EmojiOfMyUI> screen = Robolectric.buildActivity(EmojiOfMyUI.class, launcherEntry(R.string.launcher_emoji_of_my)).setup();
        // Runs the lifecycle all the way down to destroy.
        screen.pause().stop().destroy();
        // Reads ListenerList's private listeners field by reflection on the emoji storage; the
        // destroyed screen must no longer be registered there.
        java.lang.reflect.Field listeners = com.norsatec.mm.sdk.event.ListenerList.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(emoji)).contains(screen.get()));
    }
}
