package com.norsatec.mm.network;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.stubs.Backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends scenes to the server and tells the listeners of each scene's type how it ended, on the
 * main looper and never from inside doScene.
 */
public final class SceneQueue {
    private static final String TAG = "MicroMsg.SceneQueue";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<List<SceneEndListener>> listeners = new SparseArray<>();
    private final Map<MMScene, Runnable> running = new HashMap<>();
    private final NetworkManager networkManager;

    public SceneQueue(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void addSceneEndListener(int type, SceneEndListener listener) {
        List<SceneEndListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeSceneEndListener(int type, SceneEndListener listener) {
        List<SceneEndListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Queues the scene; false when it is null or already running. */
    public boolean doScene(final MMScene scene) {
        if (scene == null || running.containsKey(scene)) {
            return false;
        }
        Runnable end = new Runnable() {
            @Override
            public void run() {
                running.remove(scene);
                Backend.Answer answer = Backend.answer(scene);
                Log.i(TAG, "scene end type:%d errType:%d errCode:%d", scene.getType(), answer.errType, answer.errCode);
                List<SceneEndListener> list = listeners.get(scene.getType());
                if (list != null) {
                    for (SceneEndListener listener : list) {
                        listener.onSceneEnd(answer.errType, answer.errCode, answer.errMsg, scene);
                    }
                }
                networkManager.checkState();
            }
        };
        running.put(scene, end);
        handler.post(end);
        return true;
    }

    /** Drops a scene that has not ended yet; its listeners hear nothing of it. */
    public void cancel(MMScene scene) {
        Runnable end = running.remove(scene);
        if (end != null) {
            handler.removeCallbacks(end);
        }
    }
}
