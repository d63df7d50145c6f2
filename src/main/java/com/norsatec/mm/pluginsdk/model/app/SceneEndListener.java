/*
 * Told how an app-service scene ended; onAnswer has already run when both codes are zero.
 */
package com.norsatec.mm.pluginsdk.model.app;

public interface SceneEndListener {
    void onSceneEnd(int errType, int errCode, AppSceneResult result);
}
