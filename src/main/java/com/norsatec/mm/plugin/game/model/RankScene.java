/*
 * Holds the one game id asked about. rankInfos starts null, and getRankInfos returns the field
 * itself, so callers see whatever list was set last.
 */
package com.norsatec.mm.plugin.game.model;

import com.norsatec.mm.pluginsdk.model.app.AppSceneResult;
import com.norsatec.mm.protocal.proto.GameRankInfo;

import java.util.LinkedList;

/** Asks for the friends' ranks in one game. */
public class RankScene extends AppSceneResult {
    public final String appId;
    public LinkedList<GameRankInfo> rankInfos;

    public RankScene(String appId) {
        this.appId = appId;
    }

    public LinkedList<GameRankInfo> getRankInfos() {
        return rankInfos;
    }
}
