/*
 * Wraps an AppSceneResult as a queue scene and stamps the scene type into it, so the result
 * reports the same type the registry dispatches on.
 */
package com.norsatec.mm.pluginsdk.model.app;

import com.norsatec.mm.network.MMScene;

/** Carries an app-service request through the scene queue under its own type. */
public class AppSceneRequest extends MMScene {
    private final int type;
    public final AppSceneResult result;

    public AppSceneRequest(int type, AppSceneResult result) {
        this.type = type;
        this.result = result;
        result.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
