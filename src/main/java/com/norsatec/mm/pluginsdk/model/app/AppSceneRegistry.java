/*
 * Keeps listeners per scene type and subscribes itself to the account scene queue the first time a
 * type gets a listener. When a scene of that type ends, it first lets the result take in a
 * successful answer. It then tells every listener of that type, on success or failure, and hands
 * each one the same result object.
 */
package com.norsatec.mm.pluginsdk.model.app;

import android.util.SparseArray;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the end of each app-service scene to the listeners of its type. */
public class AppSceneRegistry implements com.norsatec.mm.network.SceneEndListener {
    private final SparseArray<List<SceneEndListener>> listeners = new SparseArray<>();

    public void addSceneEndListener(int type, SceneEndListener listener) {
        List<SceneEndListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
            // The queue subscription is made once per type; removing the last listener keeps both
            // the subscription and the empty list.
            AccountManager.getSceneQueue().addSceneEndListener(type, this);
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

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        // Every scene of a registered type must be an AppSceneRequest, or this cast throws.
        AppSceneResult result = ((AppSceneRequest) scene).result;
        if (errType == 0 && errCode == 0) {
            result.onAnswer();
        }
        List<SceneEndListener> list = listeners.get(scene.getType());
        if (list != null) {
            for (SceneEndListener listener : list) {
                listener.onSceneEnd(errType, errCode, result);
            }
        }
    }
}
