/*
 * Reads and writes the game center's own SharedPreferences file, game_center. The recommend and ad
 * lists are stored there as comma-joined app ids and rebuilt from the plugin's app storage. The
 * set yyb_notified records which games were offered the market downloader, capped by
 * MAX_NOTIFY_COUNT. The installed-games list filters all stored infos through AppInstallChecker,
 * and isInstalledChanged compares it with the plugin's remembered list.
 */
package com.norsatec.mm.plugin.game.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInfoStorage;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/** The game center's saved lists, installed games and market-notify records. */
public final class GameUtils {
    /**
     * hasReachedMaxNotifyCount turns true once three distinct app ids are recorded; recording the
     * same id twice adds nothing to the set.
     */
    static final int MAX_NOTIFY_COUNT = 3;

    private GameUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game_center", 0);
    }

    /** The stored games whose apps are installed. */
    public static LinkedList<AppInfo> getInstalledList() {
        LinkedList<AppInfo> installed = new LinkedList<>();
        // Each call rescans every stored info and checks it against the package manager.
        for (AppInfo info : PluginSdkManager.getInstance().getAppStorage().getAll()) {
            if (AppInstallChecker.isAppInfoInstalled(PrefKeys.getContext(), info)) {
                installed.add(info);
            }
        }
        return installed;
    }

    public static LinkedList<String> getAppIdList(Context context) {
        LinkedList<String> ids = new LinkedList<>();
        for (AppInfo info : getInstalledList()) {
            ids.add(info.field_appId);
        }
        return ids;
    }

    /** True once after the installed games differ from those last seen, which it then keeps. */
    public static boolean isInstalledChanged() {
        LinkedList<AppInfo> installed = getInstalledList();
        // The lists are compared as sets, so a change in order alone does not count. The new list
        // is kept only when the sets differ, so a second call with no install changes returns
        // false.
        if (new HashSet<>(installed).equals(new HashSet<>(PluginSdkManager.getInstance().getInstalledApps()))) {
            return false;
        }
        PluginSdkManager.getInstance().setInstalledApps(installed);
        return true;
    }

    public static LinkedList<AppInfo> getRecommendList(Context context) {
        return readList(context, "recommend_list");
    }

    public static void saveRecommendList(Context context, List<AppInfo> list) {
        saveList(context, "recommend_list", list);
    }

    public static LinkedList<AppInfo> getAdList(Context context) {
        return readList(context, "ad_list");
    }

    public static void saveAdList(Context context, List<AppInfo> list) {
        saveList(context, "ad_list", list);
    }

    private static LinkedList<AppInfo> readList(Context context, String key) {
        String ids = prefs(context).getString(key, null);
        // Null means the list was never saved, not that it is empty.
        if (ids == null) {
            return null;
        }
        LinkedList<AppInfo> list = new LinkedList<>();
        AppInfoStorage storage = PluginSdkManager.getInstance().getAppStorage();
        for (String id : TextUtils.split(ids, ",")) {
            AppInfo info = storage.get(id, false);
            // Ids no longer in storage are skipped, so the list can come back shorter than it was
            // saved, with the remaining order kept.
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    private static void saveList(Context context, String key, List<AppInfo> list) {
        LinkedList<String> ids = new LinkedList<>();
        for (AppInfo info : list) {
            ids.add(info.field_appId);
        }
        // Only app ids are stored, so a list read back later reflects whatever the app storage
        // holds at that time. apply writes asynchronously.
        prefs(context).edit().putString(key, TextUtils.join(",", ids)).apply();
    }

    public static void reportEnter(Context context) {
        // Reports enter with the count of installed games, for example enter,4.
        GameReporter.report("enter", getInstalledList().size());
    }

    /** The shoot game needs a camera. */
    public static boolean isShootAppSupported(AppInfo info) {
        // True when the device reports any camera, front or back.
        return PrefKeys.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasNotifiedYybDownload(Context context, String appId) {
        // Reads the yyb_notified set, defaulting to empty when nothing was recorded.
        return prefs(context).getStringSet("yyb_notified", new HashSet<String>()).contains(appId);
    }

    public static boolean hasReachedMaxNotifyCount(Context context) {
        return prefs(context).getStringSet("yyb_notified", new HashSet<String>()).size() >= MAX_NOTIFY_COUNT;
    }

    /** Records that the user was offered the market downloader for this game. */
    public static void setNotifiedYybDownload(Context context, String appId) {
        // The set returned by getStringSet must not be modified, so a copy gets the new id and is
        // written back whole.
        HashSet<String> notified = new HashSet<>(prefs(context).getStringSet("yyb_notified", new HashSet<String>()));
        notified.add(appId);
        prefs(context).edit().putStringSet("yyb_notified", notified).apply();
    }

    /** Hands a downloaded package to the system installer. */
    public static void installPackage(Context context, String path) {
        // Builds a file URI for the path with the package archive MIME type; NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
