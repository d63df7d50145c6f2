/*
 * Holds one lazily created instance whose market downloader connection is opened on first use by
 * initQQDownloader and dropped by destroyQQDownloader or clear. The status and add-task helpers
 * call initQQDownloader first, so callers need no setup step. getYybInstallStatus stands apart: it
 * asks the package manager directly and keeps no state.
 */
package com.norsatec.mm.plugin.game.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.stubs.market.MarketDownloader;

/** The game center's connection to the app market's downloader and the market app's install status. */
public final class GameCache {
    private static GameCache instance;
    private MarketDownloader downloader;

    private GameCache() {
    }

    public static synchronized GameCache getInstance() {
        if (instance == null) {
            instance = new GameCache();
        }
        return instance;
    }

    /**
     * Drops the downloader before the instance, so the next getInstance starts with no connection
     * and the next download call reconnects.
     */
    public static synchronized void clear() {
        destroyQQDownloader();
        instance = null;
    }

    public static void initQQDownloader() {
        GameCache cache = getInstance();
        if (cache.downloader == null) {
            cache.downloader = MarketDownloader.connect(PrefKeys.getContext());
        }
    }

    /**
     * Does not create an instance, so it does nothing before the first getInstance.
     */
    public static void destroyQQDownloader() {
        if (instance != null) {
            instance.downloader = null;
        }
    }

    /** The market's task state for this download, -1 when it has none. */
    public static int getQQDownloadStatus(String extInfo) {
        initQQDownloader();
        return getInstance().downloader.getTaskState(extInfo);
    }

    public static void addDownloadTask(Context context, String extInfo) {
        initQQDownloader();
        getInstance().downloader.addTask(extInfo);
    }

    /** 0 when the market app is installed in at least the given version, 1 when it is missing, 2 when it is older. */
    public static int getYybInstallStatus(Context context, String packageName, int minVersionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The long version code is compared with the int floor. For example, installed 5 with
            // a floor of 7 gives 2, and installed 7 or 9 gives 0.
            return info.getLongVersionCode() < minVersionCode ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
