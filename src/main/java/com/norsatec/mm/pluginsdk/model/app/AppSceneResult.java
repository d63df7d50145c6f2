/*
 * Base for app-service request objects; subclasses hold parameters and answer fields and override
 * onAnswer.
 */
package com.norsatec.mm.pluginsdk.model.app;

/** The request and answer of one app-service scene; the server stand-in fills the answer. */
public class AppSceneResult {
    /**
     * Written by the AppSceneRequest constructor and zero before one is built.
     */
    int type;

    public int getType() {
        return type;
    }

    /** Runs on the main looper when the answer came back without error, before the listeners hear of it. */
    protected void onAnswer() {
    }
}
