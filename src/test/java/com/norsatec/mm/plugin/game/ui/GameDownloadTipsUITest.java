/*
 * Tests GameDownloadTipsUI, the dialog shown before a market-route download. It is opened with the
 * game id, ext info, the market's version code and server tips text. The first test follows the
 * market app's own download from confirm, through running and successful status, to one install
 * intent, and then to finishing with result 3 once the market package exists. The second checks
 * that language zh_CN with version 1 shows the server tips and an update label, and that back
 * returns the notified flag. Status changes are picked up on pause and resume.
 */
package com.norsatec.mm.plugin.game.ui;

import static com.norsatec.mm.plugin.game.ui.GameCenterUITest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.game.model.GameCache;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.pluginsdk.model.downloader.FileDownloadManger;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTipsUITest {
    /**
     * The ext info is also the key GameCache uses for the market download status checked at the
     * end.
     */
    private static final String EXT_INFO = "https://market.example/task/t5game";

    private static ActivityController<GameDownloadTipsUI> open(int marketVersion) {
        Intent intent = new Intent().putExtra("game_app_id", "t5game").putExtra("game_download_ext_info", EXT_INFO)
                .putExtra("game_yyb_version_code", marketVersion)
                .putExtra("game_yyb_download_tips", "Server tips");
        return Robolectric.buildActivity(GameDownloadTipsUI.class, intent).setup();
    }

    @Test
    public void offersMarketFollowsItsDownloadAndFinishesOnceInstalled() throws Exception {
        // With version 0 and the default language, the built-in tips appear rather than "Server
        // tips".
        ActivityController<GameDownloadTipsUI> controller = open(0);
        GameDownloadTipsUI ui = controller.get();
        assertEquals("Get the app market to download this game faster.", ((TextView) ui.tipsDialog.findViewById(ViewIds.download_tips_text)).getText().toString());
        Button confirm = (Button) ui.tipsDialog.findViewById(ViewIds.download_tips_confirm);
        confirm.performClick();
        DownloadManager manager = (DownloadManager) ui.getSystemService(Context.DOWNLOAD_SERVICE);
        // The market download is looked up under its own app id, not under t5game.
        long id = FileDownloadManger.getDownloadInfoByAppId("YOUR_APP_ID").field_downloadId;
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
        controller.pause().resume();
        assertEquals("Downloading the app market…", confirm.getText().toString());
        // While the market app downloads, cancel is disabled.
        assertFalse(ui.tipsDialog.findViewById(ViewIds.download_tips_cancel).isEnabled());

        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(FileDownloadManger.getDownloadInfoByAppId("YOUR_APP_ID").field_filePath);
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // Two resumes after success must start exactly one ACTION_VIEW install intent; the second
        // getNextStartedActivity returning null shows no second one was started.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(Intent.ACTION_VIEW, shadowOf(ui).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(ui).getNextStartedActivity());

        install("com.norsatec.android.qqdownloader");
        // Once the market package is installed, the next resume finishes with result 3, records a
        // status for EXT_INFO and clears the download id to -1.
        controller.pause().resume();
        assertTrue(ui.isFinishing());
        assertEquals(3, shadowOf(ui).getResultCode());
        assertTrue(GameCache.getQQDownloadStatus(EXT_INFO) != -1);
        assertEquals(-1, FileDownloadManger.getDownloadInfoByAppId("YOUR_APP_ID").field_downloadId);
    }

    @Test
    public void serverTipsForChineseAndBackReturnsNotifiedFlag() {
        // Language zh_CN together with version 1 and an installed market makes the dialog show the
        // server text and offer an update. The notified flag was set beforehand.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.getPrefsName(), 0).edit().putString("language_key", "zh_CN").commit();
        GameUtils.setNotifiedYybDownload(RuntimeEnvironment.getApplication(), "t5game");
        install("com.norsatec.android.qqdownloader");
        GameDownloadTipsUI ui = open(1).get();
        assertEquals("Server tips", ((TextView) ui.tipsDialog.findViewById(ViewIds.download_tips_text)).getText().toString());
        assertEquals("Update the app market", ((Button) ui.tipsDialog.findViewById(ViewIds.download_tips_confirm)).getText().toString());
        // Back finishes with result 0 and returns the notified flag as true in the result intent.
        ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ui.isFinishing());
        assertEquals(0, shadowOf(ui).getResultCode());
        assertTrue(shadowOf(ui).getResultIntent().getBooleanExtra("game_notified_download_by_yyb", false));
    }
}
