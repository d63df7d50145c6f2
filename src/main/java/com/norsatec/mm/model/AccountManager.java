package com.norsatec.mm.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsatec.mm.network.NetworkChangeListener;
import com.norsatec.mm.network.NetworkManager;
import com.norsatec.mm.network.SceneQueue;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

import java.util.Random;

/**
 * The signed-in account of this device and the services that stand on it: its storage, the scene
 * queue to the server, the network state, the music player and the worker thread. The account
 * (its uin) is made on the first start and opened by init at each start.
 */
public final class AccountManager {
    private static final String TAG = "MicroMsg.AccountManager";
    private static AccountStorage accountStorage;
    private static SceneQueue sceneQueue;
    private static NetworkManager networkManager;
    private static MusicPlayer musicPlayer;
    private static WorkerThread workerThread;
    private static AudioController audioController;
    private static final SessionManager SESSION_MANAGER = new SessionManager();
    private static final AccountNotifier ACCOUNT_NOTIFIER = new AccountNotifier();

    private AccountManager() {
    }

    public static synchronized void init(Context context) {
        PrefKeys.setContext(context);
        Context app = PrefKeys.getContext();
        SharedPreferences prefs = app.getSharedPreferences("system_config_prefs", 0);
        int uin = prefs.getInt("default_uin", 0);
        if (uin == 0) {
            uin = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            prefs.edit().putInt("default_uin", uin).commit();
        }
        networkManager = new NetworkManager(app);
        sceneQueue = new SceneQueue(networkManager);
        musicPlayer = new MusicPlayer();
        workerThread = new WorkerThread();
        audioController = new AudioController(app);
        accountStorage = new AccountStorage(app, uin);
        Log.i(TAG, "account %d opened", uin);
        ACCOUNT_NOTIFIER.notifyState(true);
    }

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
        checkAccount();
        return accountStorage;
    }

    public static SceneQueue getSceneQueue() {
        return sceneQueue;
    }

    public static NetworkManager getNetworkManager() {
        return networkManager;
    }

    public static void addNetworkListener(NetworkChangeListener listener) {
        networkManager.addListener(listener);
    }

    public static void removeNetworkListener(NetworkChangeListener listener) {
        networkManager.removeListener(listener);
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static AccountNotifier getAccountNotifier() {
        return ACCOUNT_NOTIFIER;
    }

    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static AudioController getAudioController() {
        return audioController;
    }

    public static WorkerThread getWorkerThread() {
        return workerThread;
    }

    /** In background mode the worker thread waits until the app comes to the front. */
    public static void setBackgroundMode(boolean background) {
        if (background) {
            workerThread.pause();
        } else {
            workerThread.resume();
        }
    }
}
