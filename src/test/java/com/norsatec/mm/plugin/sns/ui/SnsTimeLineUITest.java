/*
 * Tests SnsTimeLineUI as opened from the launcher: how each stored post renders as a row, where
 * taps lead, and how failed uploads are retried. Posts are stored through SnsPosts and edited with
 * updateByLocalId before the timeline starts. The timeline is opened by clicking its button on
 * launcher tab 2, and rows are built straight from the list adapter. The second test sends posts
 * through SnsUploadUI with no active network so they fail, then checks that a row's state button
 * retries only its own post.
 */
package com.norsatec.mm.plugin.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnsTimeLineUITest {
    @Test
    public void timelineShowsTheStoredPosts() {
        // The launcher opens on tab 2, where the timeline and upload buttons are found; the user
        // signs in after that.
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class, new Intent().putExtra("preferred_tab", 2)).setup().get();
        SnsPosts.signIn();
        // Posts are stored in the reverse of their expected row order: the last stored, the
        // two-photo post, becomes row 0, and this link post ends up as row 5.
        SnsInfo link = SnsPosts.post(6003, "carol", "a page", 3, 0, 0);
        TimeLineObject linkLine = link.getTimeLine();
        linkLine.content.url = "http://example.org/page";
        link.setTimeLine(linkLine);
        SnsCore.getSnsInfoStorage().updateByLocalId(link);
        // Upload errors 210, 201 and 211 render as finished, submitted and retry state buttons,
        // and only retry is enabled.
        SnsPosts.post(0, "me", "finished", 2, 0, 210);
        SnsPosts.post(0, "me", "under review", 2, 0, 201);
        SnsPosts.post(0, "me", "failed upload", 2, 0, 211);
        SnsInfo music = SnsPosts.post(6002, "carol", "my song", 4, 1, 0);
        TimeLineObject timeLine = music.getTimeLine();
        // Location and link title fill the row's location and source fields.
        timeLine.location = new TimeLineObject.Location();
        timeLine.location.poiName = "Harbour";
        timeLine.linkUrl = "http://example.org/song";
        timeLine.linkTitle = "Song page";
        music.setTimeLine(timeLine);
        // The comment "nice" gets id 4 from SnsPosts.comment, which the detail intent carries
        // later; the second comment names a reply target and renders as a reply line.
        SnsPosts.social(music, new SnsCommentInfo[]{SnsPosts.comment("dave", "like", null)},
                SnsPosts.comment("dave", "nice", null), SnsPosts.comment("me", "thanks", "dave"));
        SnsInfo photos = SnsPosts.post(6001, "me", "two photos", 1, 2, 0);
        Contact carol = new Contact();
        carol.field_nickname = "Carol";
        // The stored contact nickname replaces the author name on that user's rows, and the
        // registered app makes the photo post show "From Puzzle".
        AccountManager.getAccountStorage().getContactStorage().update("carol", carol);
        AppInfo app = new AppInfo();
        app.field_appId = "game1";
        app.field_appName = "Puzzle";
        PluginSdkManager.getInstance().getAppStorage().save(app);
        timeLine = photos.getTimeLine();
        timeLine.appInfo.appId = "game1";
        photos.setTimeLine(timeLine);
        SnsCore.getSnsInfoStorage().updateByLocalId(photos);
        // Clicking the timeline button makes the launcher start the timeline, and that intent
        // builds it.
        clickButton((ViewGroup) launcher.findViewById(R.id.launcher_content), launcher.getString(R.string.sns_timeline_title));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        SnsTimeLineUI ui = Robolectric.buildActivity(SnsTimeLineUI.class, started).setup().get();
        ListView list = (ListView) ui.findViewById(R.id.sns_timeline_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("two photos", text(row, R.id.content));
        assertEquals("me", text(row, R.id.nickname));
        assertEquals(View.VISIBLE, row.findViewById(R.id.photo_2).getVisibility());
        // Two media items show photo_2 but not photo_3.
        assertEquals(View.GONE, row.findViewById(R.id.photo_3).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        assertEquals("From Puzzle", text(row, R.id.source));
        View song = list.getAdapter().getView(1, null, list);
        assertEquals("song 0", text(song, R.id.title));
        assertEquals("Carol", text(song, R.id.nickname));
        assertEquals(View.GONE, song.findViewById(R.id.delete).getVisibility());
        assertEquals("Harbour", text(song, R.id.location));
        assertEquals("Song page", text(song, R.id.source));
        assertFalse(text(song, R.id.time).isEmpty());
        assertTrue(text(song, R.id.likeList).contains("dave"));
        // The like list starts with exactly one ImageSpan over its first character.
        assertEquals(1, ((Spanned) ((TextView) song.findViewById(R.id.likeList)).getText()).getSpans(0, 1, ImageSpan.class).length);
        ViewGroup comments = (ViewGroup) song.findViewById(R.id.commentList);
        assertEquals("dave: nice", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals("me replied to dave: thanks", ((TextView) comments.getChildAt(1)).getText().toString());
        View failed = list.getAdapter().getView(2, null, list);
        assertEquals(ui.getString(R.string.stateRetry), text(failed, R.id.stateButton));
        assertTrue(failed.findViewById(R.id.stateButton).isEnabled());
        View review = list.getAdapter().getView(3, null, list);
        assertEquals(ui.getString(R.string.stateSubmitted), text(review, R.id.stateButton));
        assertFalse(review.findViewById(R.id.stateButton).isEnabled());
        View finished = list.getAdapter().getView(4, null, list);
        assertEquals(ui.getString(R.string.stateFinished), text(finished, R.id.stateButton));
        assertFalse(finished.findViewById(R.id.stateButton).isEnabled());
        // The link post, with no media, shows its URL host as the title.
        assertEquals("example.org", text(list.getAdapter().getView(5, null, list), R.id.title));
        // Clicking a comment opens the detail with the post's local id and the comment id;
        // clicking the row itself opens the detail without INTENT_FROMSUI.
        comments.getChildAt(0).performClick();
        Intent detail = shadowOf(ui).getNextStartedActivity();
        assertEquals(music.getLocalId(), detail.getIntExtra("INTENT_SNS_LOCAL_ID", 0));
        assertEquals(4, detail.getIntExtra("INTENT_FROMSUI_COMMENTID", 0));
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent opened = shadowOf(ui).getNextStartedActivity();
        assertEquals(photos.getLocalId(), opened.getIntExtra("INTENT_SNS_LOCAL_ID", 0));
        assertFalse(opened.hasExtra("INTENT_FROMSUI"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the upload screen from the launcher, enters text and presses the option button to
     * send; idle lets the send finish or fail.
     */
    private static void sendPost(LauncherUI launcher, String text) {
        clickButton((ViewGroup) launcher.findViewById(R.id.launcher_content), launcher.getString(R.string.sns_upload_title));
        SnsUploadUI upload = Robolectric.buildActivity(SnsUploadUI.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        upload.textField.setText(text);
        upload.findViewById(R.id.option_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsSentWithoutNetworkShowTheirBarAndEachRowRetriesItsOwnPost() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class, new Intent().putExtra("preferred_tab", 2)).setup().get();
        SnsPosts.signIn();
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network both posts fail, and the network is restored before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sendPost(launcher, "first");
        sendPost(launcher, "second");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        clickButton((ViewGroup) launcher.findViewById(R.id.launcher_content), launcher.getString(R.string.sns_timeline_title));
        SnsTimeLineUI ui = Robolectric.buildActivity(SnsTimeLineUI.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ui.findViewById(R.id.sns_timeline_list);
        // Newest first, so "second" is row 0 and "first" is row 1 with the default state label.
        // The same view is then reused for row 0, so its state button must act on the post it now
        // shows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("first", text(row, R.id.content));
        assertEquals(ui.getString(R.string.stateDefault), text(row, R.id.stateButton));
        row = list.getAdapter().getView(0, row, list);
        assertEquals("second", text(row, R.id.content));
        row.findViewById(R.id.stateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SnsInfo second = (SnsInfo) list.getAdapter().getItem(0);
        SnsInfo first = (SnsInfo) list.getAdapter().getItem(1);
        assertEquals("second", second.getTimeLine().contentDesc);
        assertFalse(second.isUploadFailed());
        // Only the retried post gets a server id; the other stays failed with id 0.
        assertTrue(second.getSnsId() != 0L);
        assertTrue(first.isUploadFailed());
        assertEquals(0L, first.getSnsId());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and clicks every TextView whose text exactly equals label, not just the
     * first match.
     */
    static void clickButton(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                clickButton((ViewGroup) child, label);
            }
        }
    }
}
