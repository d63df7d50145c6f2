package com.norsatec.mm.stubs.game;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.game.model.AppInfoRequest;
import com.norsatec.mm.plugin.game.model.IntroScene;
import com.norsatec.mm.plugin.game.model.RankScene;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppListRequest;
import com.norsatec.mm.pluginsdk.model.app.AppSceneRequest;
import com.norsatec.mm.protocal.proto.GameIntroInfo;
import com.norsatec.mm.protocal.proto.GameRankInfo;
import com.norsatec.mm.stubs.Backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * The game server's part of the backend stand-in, answering from the game catalog in
 * stubs/backend/game.json: app lists (4) page by offset and count over the games the request does
 * not leave out, with the ads; app infos (9); intro pages (8); friends' ranks (6), best first.
 */
public final class GameHandler {
    private GameHandler() {
    }

    public static void register() {
        Backend.Handler handler = GameHandler::handle;
        for (int type : new int[] {4, 6, 8, 9}) {
            Backend.register(type, "game.json", handler);
        }
    }

    private static void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        Object request = ((AppSceneRequest) scene).result;
        JSONArray games = data.getJSONArray("games");
        if (request instanceof AppListRequest) {
            AppListRequest list = (AppListRequest) request;
            LinkedList<AppInfo> shown = new LinkedList<>();
            list.adList = new LinkedList<>();
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.getJSONObject(i);
                if (list.excludedAppIds == null || !list.excludedAppIds.contains(game.getString("field_appId"))) {
                    shown.add(toAppInfo(game));
                }
                if (game.optBoolean("ad")) {
                    list.adList.add(toAppInfo(game));
                }
            }
            list.recommendList = new LinkedList<>(shown.subList(Math.min(list.offset, shown.size()), Math.min(list.offset + list.count, shown.size())));
            list.hasMore = list.offset + list.count < shown.size();
        } else if (request instanceof AppInfoRequest) {
            AppInfoRequest infos = (AppInfoRequest) request;
            infos.appInfos = new LinkedList<>();
            for (String appId : infos.appIds) {
                infos.appInfos.add(toAppInfo(find(games, appId)));
            }
        } else if (request instanceof IntroScene) {
            IntroScene intro = (IntroScene) request;
            intro.introInfos = new LinkedList<>();
            for (String appId : intro.appIds) {
                GameIntroInfo info = new GameIntroInfo();
                info.appId = appId;
                info.xmlContent = find(games, appId).optString("intro", null);
                intro.introInfos.add(info);
            }
        } else {
            RankScene rank = (RankScene) request;
            JSONArray ranks = find(games, rank.appId).optJSONArray("ranks");
            rank.rankInfos = new LinkedList<>();
            for (int i = 0; ranks != null && i < ranks.length(); i++) {
                GameRankInfo info = new GameRankInfo();
                info.nickName = ranks.getJSONObject(i).getString("nickName");
                info.score = ranks.getJSONObject(i).getInt("score");
                int at = 0;
                while (at < rank.rankInfos.size() && rank.rankInfos.get(at).score >= info.score) {
                    at++;
                }
                rank.rankInfos.add(at, info);
            }
        }
    }

    private static JSONObject find(JSONArray games, String appId) throws Backend.Failure, JSONException {
        for (int i = 0; i < games.length(); i++) {
            if (games.getJSONObject(i).getString("field_appId").equals(appId)) {
                return games.getJSONObject(i);
            }
        }
        throw new Backend.Failure(4, -1, "no game " + appId);
    }

    private static AppInfo toAppInfo(JSONObject game) throws JSONException {
        AppInfo info = new AppInfo();
        try {
            for (Field field : AppInfo.class.getFields()) {
                if (game.has(field.getName())) {
                    field.set(info, field.getType() == int.class ? (Object) game.getInt(field.getName()) : game.getString(field.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }
}
