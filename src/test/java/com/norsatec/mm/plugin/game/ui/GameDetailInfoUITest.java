/*
 * Tests GameDetailInfoUI opened directly with a "game_app_id" extra and from-scene 3. They cover
 * the header filled from app storage, the intro and rank data that arrive after idle() and are
 * written back to storage, the option button in each download mode, and the error toast shown when
 * no id is given. Download progress is simulated by setting statuses on Robolectric's shadow
 * DownloadManager and then cycling pause and resume, which is when the screen re-reads the
 * download state. reports() reads what the screen queued in the oplog storage.
 */
package com.norsatec.mm.plugin.game.ui;

import static com.norsatec.mm.plugin.game.ui.GameCenterUITest.idle;
import static com.norsatec.mm.plugin.game.ui.GameCenterUITest.install;
import static com.norsatec.mm.plugin.game.ui.GameCenterUITest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.downloader.FileDownloadManger;
import com.norsatec.mm.protocal.proto.GameRankInfo;
import com.norsatec.mm.storage.FileDownloadInfo;
import com.norsatec.mm.storage.OplogItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDetailInfoUITest {
    private static ActivityController<GameDetailInfoUI> open(String appId) {
        // Every screen opened here carries from-scene 3, which appears as the last field of report
        // strings such as "click,wxgame03,2,6,3".
        Intent intent = new Intent().putExtra("game_app_id", appId).putExtra("game_report_from_scene", 3);
        return Robolectric.buildActivity(GameDetailInfoUI.class, intent).setup();
    }

    /**
     * Each oplog item's buffer is parsed as a JSON object, and only its "report" string is
     * collected, in storage order.
     */
    private static List<String> reports() throws JSONException {
        List<String> reports = new ArrayList<>();
        for (OplogItem item : AccountManager.getAccountStorage().getOplogStorage().getAll()) {
            reports.add(new JSONObject(item.field_buffer).getString("report"));
        }
        return reports;
    }

    /**
     * Stores an app with every download URL filled in. mode becomes downloadFlag, which these
     * tests use as 1 for a plain download, 2 for the preemptive URL and 3 for the market route.
     */
    private static AppInfo storeDownloadable(String appId, int mode) {
        AppInfo info = store(appId, "com.norsatec.test." + appId);
        info.downloadFlag = mode;
        info.downloadUrl = "https://games.example/apk/" + appId + ".apk";
        info.downloadMd5 = "0123456789abcdef0123456789abcdef";
        info.preemptiveUrl = "https://games.example/pre/" + appId;
        info.tmAssistDownloadUrl = "https://market.example/apk/" + appId + ".apk";
        info.tmAssistDownloadMd5 = info.downloadMd5;
        info.tmAssistDownloadExtInfo = "https://market.example/task/" + appId;
        PluginSdkManager.getInstance().getAppStorage().save(info);
        return info;
    }

    @Test
    public void headerIntroAndRanksFillFromStorageAndBackend() throws Exception {
        AppInfo stored = store("wxgame03", "com.norsatec.games.g03");
        // snsDesc is saved before the screen opens, and the header shows it before idle(), so the
        // header is filled during setup from storage alone.
        stored.snsDesc = "Pick fruit";
        PluginSdkManager.getInstance().getAppStorage().save(stored);
        GameDetailInfoUI ui = open("wxgame03").get();
        assertEquals("Game wxgame03", ((TextView) ui.findViewById(ViewIds.game_name)).getText().toString());
        assertEquals("Pick fruit", ((TextView) ui.findViewById(ViewIds.game_desc)).getText().toString());
        // An app that is not installed gets game_icon_default; the installed case checks
        // game_icon_installed_default.
        assertEquals(DrawableIds.game_icon_default, shadowOf(((ImageView) ui.findViewById(ViewIds.game_icon)).getDrawable()).getCreatedFromResId());
        idle();

        // Once the answer arrives, three screenshot views are added, each carrying its URL as
        // content description, and the first intro text is the title.
        ViewGroup images = (ViewGroup) ui.findViewById(ViewIds.game_intro_image_list);
        assertEquals(3, images.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("https://games.example/shot/wxgame03_" + (i + 1) + ".png", images.getChildAt(i).getContentDescription());
        }
        ViewGroup intro = (ViewGroup) ui.findViewById(ViewIds.game_intro_desc);
        assertEquals("About Orchard Rush", ((TextView) intro.getChildAt(0)).getText().toString());
        AppInfo saved = PluginSdkManager.getInstance().getAppStorage().get("wxgame03", false);
        // The fetched intro is saved back: screenshot URLs joined with '|', and the description
        // stored as title '|' body.
        assertTrue(saved.screenshotUrls.startsWith("https://games.example/shot/wxgame03_1.png|https://games.example/shot/wxgame03_2.png|"));
        assertEquals("About Orchard Rush|Pick fruit before the frost comes.", saved.field_appDiscription);

        // Opening the rank tab shows its panel with four ranks. Switching to intro and back must
        // keep the same adapter rather than rebuilding it. The two tab clicks log reports whose
        // third fields differ, 2 and 3.
        ui.findViewById(ViewIds.game_rank_tab).performClick();
        idle();
        assertEquals(View.VISIBLE, ui.findViewById(ViewIds.game_rank_panel).getVisibility());
        assertEquals(4, ui.rankListView.getAdapter().getCount());
        assertEquals("Ada", ((GameRankInfo) ui.rankListView.getAdapter().getItem(0)).nickName);
        RankAdapter ranks = ui.rankAdapter;
        ui.findViewById(ViewIds.game_intro_tab).performClick();
        assertEquals(View.VISIBLE, ui.findViewById(ViewIds.game_intro_panel).getVisibility());
        ui.findViewById(ViewIds.game_rank_tab).performClick();
        idle();
        assertSame(ranks, ui.rankAdapter);
        assertTrue(reports().contains("click,wxgame03,2,6,3"));
        assertTrue(reports().contains("click,wxgame03,3,6,3"));
    }

    @Test
    public void commonModeOpensInstalledGameOrDownloadsAndFollowsStatus() throws Exception {
        storeDownloadable("t4open", 1);
        install("com.norsatec.test.t4open");
        GameDetailInfoUI opened = open("t4open").resume().get();
        // Installed case: the icon switches to the installed default, and the button reads "Open"
        // and launches the package.
        assertEquals(DrawableIds.game_icon_installed_default, shadowOf(((ImageView) opened.findViewById(ViewIds.game_icon)).getDrawable()).getCreatedFromResId());
        Button button = (Button) opened.findViewById(ViewIds.game_opt_btn);
        assertEquals("Open", button.getText().toString());
        button.performClick();
        assertEquals("com.norsatec.test.t4open", shadowOf(opened).getNextStartedActivity().getComponent().getPackageName());

        storeDownloadable("t4common", 1);
        ActivityController<GameDetailInfoUI> controller = open("t4common");
        button = (Button) controller.get().findViewById(ViewIds.game_opt_btn);
        // In plain mode the click enqueues a download recorded under the app id. Each pause and
        // resume re-reads its status, and RUNNING shows "Downloading…".
        button.performClick();
        FileDownloadInfo download = FileDownloadManger.getDownloadInfoByAppId("t4common");
        DownloadManager manager = (DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(manager).getRequest(download.field_downloadId)).setStatus(DownloadManager.STATUS_RUNNING);
        controller.pause().resume();
        assertEquals("Downloading…", button.getText().toString());
        // SUCCESSFUL with no file on disk resets the stored downloadId to -1, so the next click
        // starts a new download.
        shadowOf(shadowOf(manager).getRequest(download.field_downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        controller.pause().resume();
        assertEquals(-1, FileDownloadManger.getDownloadInfoByAppId("t4common").field_downloadId);

        button.performClick();
        download = FileDownloadManger.getDownloadInfoByAppId("t4common");
        shadowOf(shadowOf(manager).getRequest(download.field_downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // With the file present, success reads as ready to install. Removing the request from the
        // manager while the record remains gives "Download may have finished".
        new File(download.field_filePath).getParentFile().mkdirs();
        new File(download.field_filePath).createNewFile();
        controller.pause().resume();
        assertEquals("Downloaded, tap to install", button.getText().toString());
        manager.remove(download.field_downloadId);
        controller.pause().resume();
        assertEquals("Download may have finished", button.getText().toString());
    }

    @Test
    public void preemptiveAndMarketModesFallBackAndHideWithoutUrls() {
        storeDownloadable("t4pre", 2);
        GameDetailInfoUI ui = open("t4pre").resume().get();
        Button button = (Button) ui.findViewById(ViewIds.game_opt_btn);
        // Preemptive mode shows "Download" and opens the preemptive URL as intent data instead of
        // downloading.
        assertEquals("Download", button.getText().toString());
        button.performClick();
        assertEquals("https://games.example/pre/t4pre", shadowOf(ui).getNextStartedActivity().getDataString());

        storeDownloadable("t4market", 3);
        ui = open("t4market").get();
        button = (Button) ui.findViewById(ViewIds.game_opt_btn);
        // Market mode opens GameDownloadTipsUI for a result. Result code 2 switches downloadMode
        // to 1 and starts a plain download, so the record gets a real id.
        button.performClick();
        assertEquals(GameDownloadTipsUI.class.getName(), shadowOf(ui).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(ui).receiveResult(new Intent(ui, GameDownloadTipsUI.class), 2, null);
        assertEquals(1, ui.downloadMode);
        assertTrue(FileDownloadManger.getDownloadInfoByAppId("t4market").field_downloadId != -1);

        // Preemptive mode without a preemptive URL hides the option button entirely.
        AppInfo bare = storeDownloadable("t4bare", 2);
        bare.preemptiveUrl = null;
        PluginSdkManager.getInstance().getAppStorage().save(bare);
        assertEquals(View.GONE, open("t4bare").get().findViewById(ViewIds.game_opt_btn).getVisibility());
    }

    @Test
    public void openedWithoutGameIdShowsTheServersAnswer() {
        // With a null id the detail request fails, and after idle() the toast reports scene type 4
        // and error -1.
        open(null);
        idle();
        assertEquals("Could not load game details (4, -1)", ShadowToast.getTextOfLatestToast());
    }
}
