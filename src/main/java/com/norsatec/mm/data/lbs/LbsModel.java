package com.norsatec.mm.data.lbs;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.pluginsdk.event.ModelChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The viewer's own place in the nearby list; its listeners hear whether a change went through. */
public final class LbsModel implements SceneEndListener {
    private static final LbsModel INSTANCE = new LbsModel();
    private static final List<ModelChangeListener> listeners = new CopyOnWriteArrayList<>();

    private LbsModel() {
    }

    public static void addListener(ModelChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void clearLocation() {
        AccountManager.getSceneQueue().addSceneEndListener(ClearLocationScene.TYPE, INSTANCE);
        AccountManager.getSceneQueue().doScene(new ClearLocationScene(AccountSettings.getUsername()));
    }

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        AccountManager.getSceneQueue().removeSceneEndListener(ClearLocationScene.TYPE, this);
        for (ModelChangeListener listener : listeners) {
            listener.onModelChanged(errType == 0 && errCode == 0);
        }
    }
}
