/*
 * Keeps the open account's storage in a static field and the process-wide services in static
 * finals made when the class loads; the scene queue gets the network manager at that point. init
 * stores the context, reads or makes the device's uin in shared preferences, opens the storage for
 * that uin and tells the account listeners. Every getter except getAccountStorage works before
 * init; that one throws until init has run.
 */
package com.norsatec.mm.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsatec.mm.network.NetworkChangeListener;
import com.norsatec.mm.network.NetworkManager;
import com.norsatec.mm.network.SceneQueue;
import com.norsatec.mm.platformtools.PlatformConfig;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.sdk.platformtools.ProcessUtil;

import java.util.Random;

/**
 * The signed-in account of this device and the services that stand on it: its storage, the scene
 * queue to the server, the network state, the music player and the worker thread. The services
 * live as long as the process; the account (its uin) is made on the first start and opened by init.
 */
public final class AccountManager {
    private static final String TAG = "MicroMsg.AccountManager";
    /**
     * Null until init runs; after that it holds the storage of the last uin opened.
     */
    private static AccountStorage accountStorage;
    private static final NetworkManager NETWORK_MANAGER = new NetworkManager();
    private static final SceneQueue SCENE_QUEUE = new SceneQueue(NETWORK_MANAGER);
    private static final MusicPlayer MUSIC_PLAYER = new MusicPlayer();
    private static final WorkerThread WORKER_THREAD = new WorkerThread();
    private static final AudioController AUDIO_CONTROLLER = new AudioController();
    private static final SessionManager SESSION_MANAGER = new SessionManager();
    private static final AccountNotifier ACCOUNT_NOTIFIER = new AccountNotifier();

    private AccountManager() {
    }

    /**
     * Synchronized, so a second call waits and then reads the uin the first committed instead of
     * making another.
     */
    public static synchronized void init(Context context) {
        PrefKeys.setContext(context);
        Context app = PrefKeys.getContext();
        // Mode 0 is MODE_PRIVATE, so only this app reads the file.
        SharedPreferences prefs = app.getSharedPreferences("system_config_prefs", 0);
        int uin = prefs.getInt("default_uin", 0);
        // 0 means no uin has been made yet, so 0 is never used as a uin.
        if (uin == 0) {
            // nextInt(MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, and adding 1 gives 1 to MAX_VALUE -
            // 1: never 0 and never overflowing.
            uin = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            // commit writes at once and waits, so the uin is on disk before the storage is opened
            // under it.
            prefs.edit().putInt("default_uin", uin).commit();
        }
        // Each call makes a new AccountStorage and replaces the one before.
        accountStorage = new AccountStorage(app, uin);
        Log.i(TAG, "account %d opened", uin);
        // Listeners hear true only after accountStorage is set, so they can read the storage in
        // their callback.
        ACCOUNT_NOTIFIER.notifyState(true);
    }

    /**
     * isUinSet and isAccountReleased are opposites; both only tell whether init has run.
     */
    public static boolean isUinSet() {
        return accountStorage != null;
    }

    public static boolean isAccountReleased() {
        return accountStorage == null;
    }

    /** Throws when no account is open. */
    public static void checkAccount() {
        if (accountStorage == null) {
            throw new IllegalStateException("account not ready");
        }
    }

    public static AccountStorage getAccountStorage() {
        // Every caller that reaches the storage, AccountSettings included, goes through this
        // check, so all of them throw IllegalStateException before init.
        checkAccount();
        return accountStorage;
    }

    public static SceneQueue getSceneQueue() {
        return SCENE_QUEUE;
    }

    public static NetworkManager getNetworkManager() {
        return NETWORK_MANAGER;
    }

    public static void addNetworkListener(NetworkChangeListener listener) {
        NETWORK_MANAGER.addListener(listener);
    }

    public static void removeNetworkListener(NetworkChangeListener listener) {
        NETWORK_MANAGER.removeListener(listener);
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static AccountNotifier getAccountNotifier() {
        return ACCOUNT_NOTIFIER;
    }

    public static MusicPlayer getMusicPlayer() {
        return MUSIC_PLAYER;
    }

    public static AudioController getAudioController() {
        return AUDIO_CONTROLLER;
    }

    public static WorkerThread getWorkerThread() {
        return WORKER_THREAD;
    }

    /**
     * In background mode the worker thread waits until the app comes to the front, which reads again
     * whether the system limits this app's background processes.
     */
    public static void setBackgroundMode(boolean background) {
        if (background) {
            // pause only holds back later posts; work already handed to the thread still runs.
            WORKER_THREAD.pause();
        } else {
            // The process limit is read again each time the app comes to the front and stored in
            // the shared PlatformConfig flag before held work resumes, so that work sees the fresh
            // value.
            PlatformConfig.processLimitedEnabled = ProcessUtil.isProcessLimited(ProcessUtil.getProcessId(PrefKeys.getContext()));
            WORKER_THREAD.resume();
        }
    }
}
