/*
 * SceneQueue calls this to report how a scene of the registered type ended, passing the answer's
 * error fields and the scene itself.
 */
package com.norsatec.mm.network;

public interface SceneEndListener {
    void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene);
}
