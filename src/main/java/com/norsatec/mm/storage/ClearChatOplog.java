/*
 * Builds an oplog item with command id 7 and a JSON body naming the chat and the message sequence.
 */
package com.norsatec.mm.storage;

import org.json.JSONException;
import org.json.JSONObject;

/** Clears the chat with a username up to a message seq on the server too (command 7). */
public class ClearChatOplog extends OplogItem {
    public static final int CMD_ID = 7;

    public ClearChatOplog(String username, long msgSeq) {
        super(CMD_ID, body(username, msgSeq));
    }

    private static JSONObject body(String username, long msgSeq) {
        try {
            // Produces {"username": ..., "msgSeq": ...}. In org.json, a null username removes the
            // key instead of storing null.
            return new JSONObject().put("username", username).put("msgSeq", msgSeq);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
