/*
 * Hears a scene's progress as done out of total, along with the scene.
 */
package com.norsatec.mm.modelbase;

import com.norsatec.mm.network.MMScene;

public interface SceneProgressListener {
    void onSceneProgress(int done, int total, MMScene scene);
}
