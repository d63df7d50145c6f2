package com.norsatec.mm.stubs;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.sync.NetSceneInit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the server's sync (scene type 38), over stubs/backend/sync.json: applies the
 * request's oplog to the server's data (whose seq is the last message seq it gave), then answers the messages after the request's sync key,
 * the conversations they make and the contacts and config (all of them on a first sync, key 0).
 */
final class SyncHandler implements Backend.Handler {
    @Override
    public void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        NetSceneInit init = (NetSceneInit) scene;
        JSONObject request = init.getRequest();
        JSONArray messages = data.getJSONArray("messages");
        JSONArray contacts = data.getJSONArray("contacts");
        JSONArray oplog = request.getJSONArray("oplog");
        for (int i = 0; i < oplog.length(); i++) {
            JSONObject op = oplog.getJSONObject(i);
            JSONObject body = op.getJSONObject("buffer");
            switch (op.getInt("cmdId")) {
                case 2:
                    find(contacts, body.getString("userName")).put("type", body.getInt("bitVal"));
                    break;
                case 3:
                    // The account's custom emoji, backed up as the keys the request lists.
                    data.put("customEmoji", body.getJSONArray("md5List"));
                    break;
                case 400:
                    // A game center usage report, kept in the order it came.
                    if (!data.has("gameReports")) {
                        data.put("gameReports", new JSONArray());
                    }
                    data.getJSONArray("gameReports").put(body.getString("report"));
                    break;
                case 7:
                    for (int m = messages.length() - 1; m >= 0; m--) {
                        JSONObject msg = messages.getJSONObject(m);
                        if (msg.getString("talker").equals(body.getString("username")) && msg.getLong("seq") <= body.getLong("msgSeq")) {
                            messages.remove(m);
                        }
                    }
                    break;
                default:
                    throw new Backend.Failure(4, -1, "unknown oplog command " + op.getInt("cmdId"));
            }
        }
        long syncKey = request.getLong("syncKey");
        long maxSeq = data.getLong("seq");
        if (syncKey > maxSeq) {
            throw new Backend.Failure(4, -17, "sync key " + syncKey + " unknown");
        }
        JSONArray newMessages = new JSONArray();
        Map<String, JSONObject> conversations = new LinkedHashMap<>();
        for (int m = 0; m < messages.length(); m++) {
            JSONObject msg = messages.getJSONObject(m);
            if (msg.getLong("seq") <= syncKey) {
                continue;
            }
            newMessages.put(msg);
            String talker = msg.getString("talker");
            // Messages from another network (jin@qqim) gather in that network's folder row (@qqim).
            String row = talker.indexOf('@') > 0 && !talker.endsWith("@chatroom") ? talker.substring(talker.indexOf('@')) : talker;
            JSONObject conversation = conversations.get(row);
            if (conversation == null) {
                conversation = new JSONObject().put("username", row).put("unread", 0).put("time", 0L);
                conversations.put(row, conversation);
            }
            if (msg.getLong("createTime") >= conversation.getLong("time")) {
                conversation.put("content", msg.getString("content")).put("time", msg.getLong("createTime"));
            }
            if (msg.optInt("isSend") == 0 && !msg.optBoolean("read")) {
                conversation.put("unread", conversation.getInt("unread") + 1);
            }
        }
        JSONObject response = new JSONObject()
                .put("config", syncKey == 0 ? data.getJSONObject("config") : new JSONObject())
                .put("contacts", syncKey == 0 ? contacts : new JSONArray())
                .put("messages", newMessages)
                .put("conversations", new JSONArray(conversations.values()))
                .put("syncKey", maxSeq)
                .put("continueFlag", 0);
        init.onResponse(response);
    }

    private static JSONObject find(JSONArray contacts, String username) throws Backend.Failure, JSONException {
        for (int i = 0; i < contacts.length(); i++) {
            if (contacts.getJSONObject(i).getString("username").equals(username)) {
                return contacts.getJSONObject(i);
            }
        }
        throw new Backend.Failure(4, -1, "unknown contact " + username);
    }
}
