/*
 * Keeps the requested game ids as the very list passed in, not a copy. introInfos starts null, and
 * getIntroInfos returns the field as it stands.
 */
package com.norsatec.mm.plugin.game.model;

import com.norsatec.mm.pluginsdk.model.app.AppSceneResult;
import com.norsatec.mm.protocal.proto.GameIntroInfo;

import java.util.LinkedList;

/** Asks for the intro pages (XML) of the given games. */
public class IntroScene extends AppSceneResult {
    public final LinkedList<String> appIds;
    public LinkedList<GameIntroInfo> introInfos;

    public IntroScene(LinkedList<String> appIds) {
        this.appIds = appIds;
    }

    public LinkedList<GameIntroInfo> getIntroInfos() {
        return introInfos;
    }
}
