/*
 * Queues a request on the account scene queue under the given type; AppSceneRegistry listeners for
 * that type hear when it ends.
 */
package com.norsatec.mm.pluginsdk.model.app;

import com.norsatec.mm.model.AccountManager;

public final class AppService {
    private AppService() {
    }

    public static void send(int type, AppSceneResult request) {
        AccountManager.getSceneQueue().doScene(new AppSceneRequest(type, request));
    }
}
