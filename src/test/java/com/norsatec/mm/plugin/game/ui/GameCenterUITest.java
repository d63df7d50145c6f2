/*
 * Robolectric tests that reach the game center the way a user does. They seed app storage and the
 * package manager with store and install, open the launcher, click its "Game center" entry and
 * build GameCenterUI from the intent that click started. Work posted to the main looper runs only
 * when idle() drains it, so the tests call idle() after each step that starts loading. store,
 * install and idle are static and package-visible so the detail and download-tips tests can reuse
 * them. Each test then checks list contents, started intents, toasts, or what destroy writes to
 * the "game_center" preferences.
 */
package com.norsatec.mm.plugin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.norsatec.mm.R;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.game.model.GameManager;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppListRequest;
import com.norsatec.mm.pluginsdk.model.app.AppSceneRequest;
import com.norsatec.mm.sync.NetSceneInit;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCenterUITest {
    /**
     * Saves an AppInfo whose name is "Game " plus the id, so "wxgame03" becomes "Game wxgame03",
     * which the detail test asserts on. It returns the same instance so callers can set more
     * fields and save it again.
     */
    static AppInfo store(String appId, String packageName) {
        AppInfo info = new AppInfo();
        info.field_appId = appId;
        info.field_appName = "Game " + appId;
        info.field_packageName = packageName;
        PluginSdkManager.getInstance().getAppStorage().save(info);
        return info;
    }

    /**
     * Makes a package look installed and launchable by registering the package, a ".Main" activity
     * inside it, and a MAIN/LAUNCHER filter for that activity. The installed-list click expects
     * the started intent to name this package.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Runs every task currently queued on the main looper, so posted loading and callbacks have
     * finished before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the game center from its launcher entry, with one installed game and one saved recommended game. */
    private ActivityController<GameCenterUI> openFromLauncher() {
        // wxgame02 is both stored and installed, so it belongs only in the installed header.
        // wxgame05 is only stored, and it is written into the saved recommend list that the center
        // shows first.
        store("wxgame02", "com.norsatec.games.g02");
        install("com.norsatec.games.g02");
        store("wxgame05", "com.norsatec.games.g05");
        RuntimeEnvironment.getApplication().getSharedPreferences("game_center", 0).edit()
                .putString("recommend_list", "wxgame05").commit();
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        launcher.selectTab(2);
        // After tab 2 is selected, the first child of launcher_content holds the entries. Every
        // child is cast to Button, so that row must contain only buttons.
        ViewGroup entries = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.launcher_content)).getChildAt(0);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals("Game center")) {
                entries.getChildAt(i).performClick();
            }
        }
        // The activity is built from the intent the entry click started, so it gets whatever
        // extras the launcher sets. visible() attaches the window so the list views can lay out.
        return Robolectric.buildActivity(GameCenterUI.class, shadowOf(launcher).getNextStartedActivity()).setup().visible();
    }

    private static void scrollToFooter(GameCenterUI ui) {
        // Forces a 480 by 40000 px layout so every row, including the footer, is laid out.
        // Reporting scroll state 0 (idle) is what triggers loading of the next page, and idle()
        // lets that load finish.
        ui.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        ui.listView.layout(0, 0, 480, 40000);
        ui.onScrollStateChanged(ui.listView, 0);
        idle();
    }

    @Test
    public void showsSavedThenServerPagesWithoutInstalledGamesAndSavesOnDestroy() {
        ActivityController<GameCenterUI> controller = openFromLauncher();
        GameCenterUI ui = controller.get();
        idle();
        // The first load gives 10 items: the saved wxgame05 first, then the first server page,
        // with the installed wxgame02 left out.
        assertEquals(10, ui.gameAdapter.getCount());
        assertEquals("wxgame05", ui.gameAdapter.getItem(0).field_appId);
        assertFalse(ui.gameAdapter.getItems().contains(PluginSdkManager.getInstance().getAppStorage().get("wxgame02", false)));
        scrollToFooter(ui);
        // The second page brings the count to 13 and marks the adapter fully loaded, so a second
        // footer scroll adds nothing.
        assertEquals(13, ui.gameAdapter.getCount());
        assertTrue(ui.gameAdapter.isAllLoaded());
        scrollToFooter(ui);
        assertEquals(13, ui.gameAdapter.getCount());

        // The installed header holds its own list, and clicking its single row launches the
        // installed package.
        ListView installed = (ListView) ui.installedHeader.findViewById(ViewIds.game_installed_list);
        assertEquals(1, installed.getCount());
        installed.performItemClick(installed.getChildAt(0), 0, 0);
        assertEquals("com.norsatec.games.g02", shadowOf(ui).getNextStartedActivity().getComponent().getPackageName());

        // Destroy writes all 13 recommended ids in display order, plus an ad list. After an init
        // scene runs, the oplog storage must be empty.
        controller.pause().stop().destroy();
        String saved = ui.getSharedPreferences("game_center", 0).getString("recommend_list", "");
        assertEquals(13, saved.split(",").length);
        assertTrue(saved.startsWith("wxgame05,wxgame01,wxgame03"));
        assertEquals("wxgame03,wxgame08", ui.getSharedPreferences("game_center", 0).getString("ad_list", ""));
        AccountManager.getSceneQueue().doScene(new NetSceneInit(5));
        idle();
        assertTrue(AccountManager.getAccountStorage().getOplogStorage().getAll().isEmpty());
    }

    @Test
    public void errorAnswerShowsToastAndKeepsSavedLists() {
        ActivityController<GameCenterUI> controller = openFromLauncher();
        idle();
        // Simulates a failed list answer for scene type 4 with error -1. The toast reports both
        // numbers, and the saved list stays just wxgame05 because no new items arrived.
        GameManager.getSceneRegistry().onSceneEnd(4, -1, "failed", new AppSceneRequest(4, new AppListRequest(1, 10, 10, null, null)));
        assertEquals("Could not load games (4, -1)", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertEquals("wxgame05", controller.get().getSharedPreferences("game_center", 0).getString("recommend_list", ""));
    }

    @Test
    public void tappingRecommendedGameOpensDetailAndClearsNewFlag() {
        GameCenterUI ui = openFromLauncher().get();
        idle();
        // wxgame01 arrives marked isNew = 1. List positions count header views, so the adapter
        // index is shifted by getHeaderViewsCount() before the click.
        int index = ui.gameAdapter.getItems().indexOf(PluginSdkManager.getInstance().getAppStorage().get("wxgame01", false));
        AppInfo game = ui.gameAdapter.getItem(index);
        assertEquals(1, game.isNew);
        int position = index + ui.listView.getHeaderViewsCount();
        ui.listView.performItemClick(null, position, position);
        Intent detail = shadowOf(ui).getNextStartedActivity();
        assertEquals(GameDetailInfoUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("wxgame01", detail.getStringExtra("game_app_id"));
        // The detail intent carries report scene 6 and from-scene 3, and the tap resets the stored
        // isNew flag to 0.
        assertEquals(6, detail.getIntExtra("game_report_scene", 0));
        assertEquals(3, detail.getIntExtra("game_report_from_scene", 0));
        assertEquals(0, PluginSdkManager.getInstance().getAppStorage().get("wxgame01", false).isNew);
    }

    @Test
    public void configurationChangeKeepsOneInstalledList() {
        ActivityController<GameCenterUI> controller = openFromLauncher();
        // A configuration change recreates the activity. The header must still have exactly one
        // child and one installed row, not two copies.
        controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
        GameInstalledHeaderView header = controller.get().installedHeader;
        assertEquals(1, header.getChildCount());
        assertEquals(1, ((ListView) header.findViewById(ViewIds.game_installed_list)).getCount());
    }
}
