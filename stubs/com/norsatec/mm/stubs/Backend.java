/*
 * Every answer, success or not, is stored as lastAnswer. A handler gets the cached data object
 * itself, loaded once per file and account, so its changes persist for later scenes. A missing
 * file or any JSONException, IOException or RuntimeException is logged and answered with errType
 * 4, and register replaces an earlier handler for the same type.
 */
package com.norsatec.mm.stubs;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.data.lbs.ClearLocationScene;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.brandservice.scene.SearchInitRequest;
import com.norsatec.mm.plugin.brandservice.scene.SearchRequest;
import com.norsatec.mm.sdk.platformtools.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which cannot be had. The scene queue hands it each scene; the
 * handler registered for the scene's type computes the answer from the scene's request and the
 * handler's data file (stubs/backend/&lt;file&gt;: each account starts from it, and the server keeps
 * the account's copy as its state), and
 * fills the scene's response. A type with no handler, or an id the data does not hold, is answered
 * with errType 4.
 */
public final class Backend {
    /** Computes one scene type's answer; throws Failure for an error answer. */
    public interface Handler {
        void handle(MMScene scene, JSONObject data) throws Failure, JSONException;
    }

    public static final class Failure extends Exception {
        final int errType;
        final int errCode;

        public Failure(int errType, int errCode, String errMsg) {
            super(errMsg);
            this.errType = errType;
            this.errCode = errCode;
        }
    }

    public static final class Answer {
        public final int errType;
        public final int errCode;
        public final String errMsg;

        Answer(int errType, int errCode, String errMsg) {
            this.errType = errType;
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    private static final String TAG = "MicroMsg.Backend";
    private static final Map<Integer, Handler> HANDLERS = new HashMap<>();
    private static final Map<Integer, String> FILES = new HashMap<>();
    private static final Map<String, JSONObject> DATA = new HashMap<>();
    private static Answer lastAnswer;

    static {
        // One line per area: scene type, data file in stubs/backend/, handler.
        for (int type : new int[]{209, 210, 213, 214, 218}) register(type, "sns.json", new SnsBackend());
        register(38, "sync.json", new SyncHandler());
        MallHandler.register();
        com.norsatec.mm.stubs.game.GameHandler.register();
        register(com.norsatec.mm.plugin.location.model.NetSceneGetPoiList.TYPE, "location.json", new LocationHandler());
        for (int type : new int[] { 411, 412, 423, 510 }) register(type, "emoji_store.json", new EmojiStoreHandler());
        register(ClearLocationScene.TYPE, "lbs.json", new LbsHandler());
        register(SearchRequest.TYPE, "brandservice.json", new BizSearchHandler());
        register(SearchInitRequest.TYPE, "brandservice.json", new BizSearchHandler());
    }

    private Backend() {
    }

    public static void register(int type, String dataFile, Handler handler) {
        HANDLERS.put(type, handler);
        FILES.put(type, dataFile);
    }

    public static synchronized Answer answer(MMScene scene) {
        Handler handler = HANDLERS.get(scene.getType());
        Answer answer;
        if (handler == null) {
            answer = new Answer(4, -1, "unknown scene type " + scene.getType());
        } else {
            try {
                handler.handle(scene, data(FILES.get(scene.getType())));
                answer = new Answer(0, 0, "ok");
            } catch (Failure failure) {
                answer = new Answer(failure.errType, failure.errCode, failure.getMessage());
            } catch (JSONException | IOException | RuntimeException e) {
                Log.e(TAG, "type %d failed: %s", scene.getType(), e);
                answer = new Answer(4, -1, String.valueOf(e.getMessage()));
            }
        }
        lastAnswer = answer;
        return answer;
    }

    /** How the server answered last, null before the first scene. */
    public static synchronized Answer getLastAnswer() {
        return lastAnswer;
    }

    private static JSONObject data(String file) throws IOException, JSONException {
        // For sync.json and uin 5 the key is "sync.json#5", so different uins get separate data.
        String key = file + "#" + AccountManager.getAccountStorage().getUin();
        JSONObject data = DATA.get(key);
        if (data == null) {
            try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/" + file)) {
                if (in == null) {
                    throw new IOException("no data file backend/" + file);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            }
            DATA.put(key, data);
        }
        return data;
    }

    /** What a scene sent with no network gets: errType 2, the server out of reach. */
    public static Answer unreachable() {
        return new Answer(2, -1, "no network");
    }
}
