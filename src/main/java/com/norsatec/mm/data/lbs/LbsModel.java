/*
 * Sends a clear-location scene for the signed-in user. When a scene of that type ends, it stops
 * listening and tells the listener set last whether both error values were 0. The listener is
 * static, so setting a new one replaces the old, and with a null listener the result goes unheard.
 */
package com.norsatec.mm.data.lbs;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.pluginsdk.event.ModelChangeListener;

/** The viewer's own place in the nearby list; the last bound listener hears whether a change went through. */
public final class LbsModel implements SceneEndListener {
    private static final LbsModel INSTANCE = new LbsModel();
    private static ModelChangeListener listener;

    private LbsModel() {
    }

    public static void setListener(ModelChangeListener listener) {
        LbsModel.listener = listener;
    }

    public static void clearLocation() {
        // The end listener is added before the scene is queued, so an end that comes at once is
        // still heard.
        AccountManager.getSceneQueue().addSceneEndListener(ClearLocationScene.TYPE, INSTANCE);
        AccountManager.getSceneQueue().doScene(new ClearLocationScene(AccountSettings.getUsername()));
    }

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        // Removing itself means each clearLocation listens for one end only.
        AccountManager.getSceneQueue().removeSceneEndListener(ClearLocationScene.TYPE, this);
        if (listener != null) {
            listener.onModelChanged(errType == 0 && errCode == 0);
        }
    }
}
