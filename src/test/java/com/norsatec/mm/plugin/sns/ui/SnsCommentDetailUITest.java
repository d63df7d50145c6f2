/*
 * Exercises SnsCommentDetailUI on posts stored through SnsPosts. It covers showing and refreshing
 * a post, liking, commenting, replying, deleting, retrying a failed upload, and copying or
 * favouriting text. A post is opened either by local id or by server id, and background results
 * reach the screen and storage only after idle. The tests read commentAdapter, commentListView,
 * likeContainer, photosContent and replyMode on the activity directly, so those members must stay
 * reachable from this package.
 */
package com.norsatec.mm.plugin.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SnsCommentDetailUITest {
    /**
     * Every test runs as "me", so posts by "me" count as the user's own.
     */
    @Before
    public void signIn() {
        SnsPosts.signIn();
    }

    /**
     * INTENT_SNSID carries a long server id, while any other key, such as INTENT_SNS_LOCAL_ID,
     * carries an int, so the id is narrowed for those.
     */
    private static SnsCommentDetailUI open(String extra, long id) {
        Intent intent = new Intent();
        if (extra.equals("INTENT_SNSID")) {
            intent.putExtra(extra, id);
        } else {
            intent.putExtra(extra, (int) id);
        }
        return Robolectric.buildActivity(SnsCommentDetailUI.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh row from the adapter instead of finding a laid-out child, so rows beyond the
     * visible screen can be clicked too.
     */
    private static View row(SnsCommentDetailUI ui, int position) {
        return ui.commentAdapter.getView(position, null, ui.commentListView);
    }

    @Test
    public void detailShowsAPostAndRefreshesOthersFromTheServer() {
        // An own post with one like and one comment: the adapter reports 2 rows, and row 1 ends
        // with the comment text, so the like row comes first.
        SnsInfo own = SnsPosts.post(7001, "me", "my own", 2, 0, 0);
        SnsPosts.social(own, new SnsCommentInfo[]{SnsPosts.comment("dave", "like", null)}, SnsPosts.comment("dave", "hello", null));
        SnsCommentDetailUI ui = open("INTENT_SNS_LOCAL_ID", own.getLocalId());
        assertEquals("me", ((TextView) ui.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals(View.VISIBLE, ui.likeContainer.getVisibility());
        assertEquals(2, ui.commentAdapter.getCount());
        assertTrue(((TextView) row(ui, 1)).getText().toString().endsWith("hello"));
        // The delete link shows for the signed-in user's own post.
        assertEquals(View.VISIBLE, ui.findViewById(R.id.delete_tv).getVisibility());

        // A stale stored copy of another user's post. Opened by server id, it hides delete, and
        // after idle the refreshed text, comments and photos replace the stored ones.
        SnsPosts.post(5001, "alice", "stale copy", 1, 2, 0);
        ui = open("INTENT_SNSID", 5001);
        assertEquals(View.GONE, ui.findViewById(R.id.delete_tv).getVisibility());
        idle();
        assertEquals("Spring in the park ", ((TextView) ui.findViewById(R.id.desc_tv)).getText().toString());
        assertTrue(((TextView) row(ui, 1)).getText().toString().endsWith("Lovely!"));
        assertEquals(View.VISIBLE, ui.photosContent.findViewById(R.id.photo_2).getVisibility());

        // Post 5002 isn't stored yet, and after idle it is stored under its author; an unknown id
        // makes the screen finish at once.
        open("INTENT_SNSID", 5002);
        idle();
        assertEquals("bob", SnsCore.getSnsInfoStorage().getBySnsId(5002).getUserName());
        assertTrue(open("INTENT_SNSID", 424242).isFinishing());
    }

    @Test
    public void likeAndUnlike() {
        SnsPosts.post(5002, "bob", "song", 4, 1, 0);
        SnsCommentDetailUI ui = open("INTENT_SNSID", 5002);
        idle();
        // Liking updates the stored like flag and shows the like bar at once, while the like entry
        // for "me" reaches the stored object only after idle; the second click reverses both.
        ui.findViewById(R.id.like_btn).performClick();
        assertEquals(1, SnsCore.getSnsInfoStorage().getBySnsId(5002).getLikeFlag());
        assertEquals(View.VISIBLE, ui.likeContainer.getVisibility());
        idle();
        assertEquals("me", SnsCore.getSnsInfoStorage().getBySnsId(5002).getSnsObject().likeUserList.getLast().userName);
        ui.findViewById(R.id.like_btn).performClick();
        assertEquals(0, SnsCore.getSnsInfoStorage().getBySnsId(5002).getLikeFlag());
        assertEquals(View.GONE, ui.likeContainer.getVisibility());
        idle();
        assertTrue(SnsCore.getSnsInfoStorage().getBySnsId(5002).getSnsObject().likeUserList.isEmpty());
    }

    @Test
    public void commentReplyAndDelete() {
        SnsPosts.post(5001, "alice", "park", 1, 2, 0);
        SnsCommentDetailUI ui = open("INTENT_SNSID", 5001);
        idle();
        int count = ui.commentAdapter.getCount();
        EditText input = (EditText) ui.findViewById(R.id.comment_input);
        // Blank input is ignored. "Great" adds a row at once and, after idle, is stored with a
        // non-zero comment id.
        input.setText("  ");
        ui.findViewById(R.id.comment_send).performClick();
        assertEquals(count, ui.commentAdapter.getCount());
        input.setText("Great");
        ui.findViewById(R.id.comment_send).performClick();
        assertEquals(count + 1, ui.commentAdapter.getCount());
        idle();
        SnsCommentInfo sent = SnsCore.getSnsInfoStorage().getBySnsId(5001).getSnsObject().commentUserList.getLast();
        assertEquals("Great", sent.content);
        assertNotEquals(0, sent.commentId);

        // Clicking another user's comment enters reply mode with a "Reply to" hint; clicking the
        // same row again leaves it and restores the normal hint.
        row(ui, 1).performClick();
        assertEquals("Reply to Bob", input.getHint().toString());
        assertTrue(ui.replyMode);
        row(ui, 1).performClick();
        assertFalse(ui.replyMode);
        assertEquals(ui.getString(R.string.sns_comment_hint), input.getHint().toString());

        // Clicking the user's own last comment opens an action sheet. Item 0 deletes the comment:
        // the row goes at once and the stored entry after idle.
        row(ui, ui.commentAdapter.getCount() - 1).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(0);
        assertEquals(count, ui.commentAdapter.getCount());
        idle();
        assertFalse(SnsCore.getSnsInfoStorage().getBySnsId(5001).getSnsObject().commentUserList.getLast().content.equals("Great"));

        // snsId 0 marks a post that hasn't been sent, so commenting on it adds no row.
        SnsInfo unsent = SnsPosts.post(0, "me", "not sent yet", 2, 0, 0);
        ui = open("INTENT_SNS_LOCAL_ID", unsent.getLocalId());
        ((EditText) ui.findViewById(R.id.comment_input)).setText("lost");
        ui.findViewById(R.id.comment_send).performClick();
        assertEquals(0, ui.commentAdapter.getCount());
    }

    @Test
    public void closingAReplyScrollsBackToTheTappedComment() {
        SnsInfo post = SnsPosts.post(7003, "me", "many comments", 2, 0, 0);
        SnsCommentInfo[] comments = new SnsCommentInfo[20];
        java.util.Arrays.fill(comments, SnsPosts.comment("dave", "hello", null));
        SnsPosts.social(post, new SnsCommentInfo[]{SnsPosts.comment("dave", "like", null)}, comments);
        SnsCommentDetailUI ui = open("INTENT_SNS_LOCAL_ID", post.getLocalId());
        row(ui, 12).performClick();
        idle();
        int opened = ui.commentListView.getFirstVisiblePosition();
        row(ui, 12).performClick();
        idle();
        assertEquals(opened, ui.commentListView.getFirstVisiblePosition());
    }

    @Test
    public void failedUploadShowsItsBarAndRetries() {
        // Each upload error maps to its own text. Only 211 and the fallback code get a retry click
        // handler, and only the fallback (999) shows the arrow.
        int[] errors = {201, 210, 211, 999};
        int[] texts = {R.string.sns_upload_error_201, R.string.sns_upload_error_210, R.string.sns_upload_error_211, R.string.sns_upload_error_other};
        boolean[] retry = {false, false, true, true};
        SnsCommentDetailUI ui = null;
        SnsInfo info = null;
        for (int i = 0; i < errors.length; i++) {
            info = SnsPosts.post(0, "me", "failed " + i, 2, 0, errors[i]);
            ui = open("INTENT_SNS_LOCAL_ID", info.getLocalId());
            assertEquals(ui.getString(texts[i]), ((TextView) ui.findViewById(R.id.upload_fail_tv)).getText().toString());
            assertEquals(retry[i], ui.findViewById(R.id.upload_fail_bar).hasOnClickListeners());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, ui.findViewById(R.id.upload_fail_arrow).getVisibility());
        }
        // Retries the last failed post (error 999); after idle it has a server id, is no longer
        // marked failed, and the screen finishes.
        ui.findViewById(R.id.upload_fail_bar).performClick();
        idle();
        SnsInfo sent = SnsCore.getSnsInfoStorage().getByLocalId(info.getLocalId());
        assertNotEquals(0L, sent.getSnsId());
        assertFalse(sent.isUploadFailed());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void copyAndFavouriteTheText() {
        SnsInfo post = SnsPosts.post(7002, "me", "keep this", 2, 0, 0);
        SnsCommentDetailUI ui = open("INTENT_SNS_LOCAL_ID", post.getLocalId());
        // The long click opens the context menu. Item 0 copies the text to the clipboard. Item 1
        // favourites it, shows a confirmation dialog and writes a FavItem row keyed by the post's
        // local id.
        ui.findViewById(R.id.desc_tv).performLongClick();
        assertTrue(ui.onContextItemSelected(new RoboMenuItem(0)));
        ClipboardManager clipboard = (ClipboardManager) ui.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("keep this", clipboard.getText().toString());
        assertTrue(ui.onContextItemSelected(new RoboMenuItem(1)));
        assertEquals(ui.getString(R.string.favorite_ok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Cursor cursor = SnsCore.getDatabase().rawQuery("SELECT content FROM FavItem WHERE snsLocalId=?", new String[]{String.valueOf(post.getLocalId())});
        assertTrue(cursor.moveToFirst());
        assertEquals("keep this", cursor.getString(0));
        cursor.close();
    }
}
