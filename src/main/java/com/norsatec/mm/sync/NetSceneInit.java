/*
 * Runs one sync round in two calls that must come in order. getRequest snapshots the waiting oplog
 * and reads the sync key. onResponse then deletes exactly that snapshot and writes the returned
 * config values, contacts, messages and conversations through the account's storages, telling the
 * progress listener after each item. The new sync key is saved only after every item is stored,
 * and a zero continueFlag records the init as finished, both on the object and in config.
 */
package com.norsatec.mm.sync;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountStorage;
import com.norsatec.mm.modelbase.SceneProgressListener;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.storage.ConfigStorage;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.storage.Conversation;
import com.norsatec.mm.storage.MsgInfo;
import com.norsatec.mm.storage.OplogItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Syncs the account with the server: sends the oplog and the sync key, and stores the config
 * values, contacts, conversations and messages that came since. Scene 1 is the first init, 5 a
 * later sync.
 */
public class NetSceneInit extends MMScene {
    public static final int TYPE = 38;
    /** Config: nonzero once the first init has finished. */
    public static final int KEY_INIT_DONE = 15;
    /** Config: the sync key of the last message stored. */
    public static final int KEY_SYNC_KEY = 8195;

    private final int scene;
    private final SceneProgressListener progressListener;
    /**
     * Set by getRequest and read by onResponse; calling onResponse first throws
     * NullPointerException in its delete loop.
     */
    private List<OplogItem> sentOplog;
    private boolean initFinished;

    public NetSceneInit(int scene) {
        this(scene, null);
    }

    public NetSceneInit(int scene, SceneProgressListener progressListener) {
        this.scene = scene;
        this.progressListener = progressListener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    /** The request as sent now: scene, sync key and the waiting oplog. */
    public JSONObject getRequest() throws JSONException {
        AccountStorage storage = AccountManager.getAccountStorage();
        sentOplog = storage.getOplogStorage().getAll();
        JSONArray oplog = new JSONArray();
        for (OplogItem item : sentOplog) {
            // Each buffer is parsed back into a JSON object. A buffer that is not object text
            // throws JSONException, and then no request is built.
            oplog.put(new JSONObject().put("cmdId", item.field_cmdId).put("buffer", new JSONObject(item.field_buffer)));
        }
        // 0 is used before any sync key has been stored.
        long syncKey = (Long) storage.getConfigStorage().get(KEY_SYNC_KEY, 0L);
        return new JSONObject().put("scene", scene).put("syncKey", syncKey).put("oplog", oplog);
    }

    /** Stores the answer, telling the progress listener of each item stored. */
    public void onResponse(JSONObject response) throws JSONException {
        AccountStorage storage = AccountManager.getAccountStorage();
        // Only the items that were sent are deleted; entries added after getRequest stay for the
        // next round.
        for (OplogItem item : sentOplog) {
            storage.getOplogStorage().delete(item);
        }
        ConfigStorage config = storage.getConfigStorage();
        JSONObject values = response.getJSONObject("config");
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Keys arrive as strings and must parse as int. A non-numeric key throws
            // NumberFormatException after the oplog has already been deleted.
            config.set(Integer.parseInt(key), values.get(key));
        }
        JSONArray contacts = response.getJSONArray("contacts");
        JSONArray messages = response.getJSONArray("messages");
        JSONArray conversations = response.getJSONArray("conversations");
        int total = contacts.length() + messages.length() + conversations.length();
        int done = 0;
        // done advances after each progress call. With 2 contacts, 3 messages and 1 conversation,
        // the listener sees 0 and 1 of 6, then 2 to 4, then 5, and finally 6 of 6.
        for (int i = 0; i < contacts.length(); i++, done++) {
            JSONObject c = contacts.getJSONObject(i);
            Contact contact = new Contact(c.getString("username"));
            // Absent text fields stay null and absent numbers stay 0, so the stored contact holds
            // only what this response carries.
            contact.field_nickname = c.optString("nickname", null);
            contact.field_pyInitial = c.optString("pyInitial", null);
            contact.field_quanPin = c.optString("quanPin", null);
            contact.field_conRemark = c.optString("remark", null);
            contact.field_sex = c.optInt("sex");
            contact.field_type = c.optInt("type");
            contact.field_signature = c.optString("signature", null);
            contact.field_province = c.optString("province", null);
            contact.field_city = c.optString("city", null);
            contact.field_countryCode = c.optString("country", null);
            storage.getContactStorage().update(contact.field_username, contact);
            progress(done, total);
        }
        for (int i = 0; i < messages.length(); i++, done++) {
            JSONObject m = messages.getJSONObject(i);
            MsgInfo msg = new MsgInfo();
            msg.field_msgSeq = m.getLong("seq");
            msg.field_talker = m.getString("talker");
            msg.field_content = m.getString("content");
            msg.field_createTime = m.getLong("createTime");
            msg.field_isSend = m.optInt("isSend");
            // A missing type defaults to 1 and a missing isSend to 0. Each message is inserted as
            // a new row, with no lookup by seq.
            msg.field_type = m.optInt("type", 1);
            storage.getMsgInfoStorage().insert(msg);
            progress(done, total);
        }
        for (int i = 0; i < conversations.length(); i++, done++) {
            JSONObject c = conversations.getJSONObject(i);
            // An existing conversation is loaded first so that its placedTop and status survive
            // the rewrite.
            Conversation conversation = storage.getConversationStorage().get(c.getString("username"));
            if (conversation == null) {
                conversation = new Conversation();
                conversation.setUsername(c.getString("username"));
            }
            conversation.setContent(c.getString("content"));
            conversation.setConversationTime(c.getLong("time"));
            // Unread counts add up: 2 already stored plus an "unread" of 3 gives 5.
            conversation.setUnreadCount(conversation.field_unReadCount + c.getInt("unread"));
            storage.getConversationStorage().insert(conversation);
            progress(done, total);
        }
        // Saved after all items, so an exception midway leaves the old key for the next request.
        config.set(KEY_SYNC_KEY, response.getLong("syncKey"));
        // A continueFlag other than 0 leaves initFinished false and KEY_INIT_DONE unchanged.
        initFinished = response.getInt("continueFlag") == 0;
        if (initFinished) {
            config.set(KEY_INIT_DONE, 1);
        }
        // This final call reports completion even when total is 0, giving 0 of 0.
        progress(total, total);
    }

    private void progress(int done, int total) {
        if (progressListener != null) {
            progressListener.onSceneProgress(done, total, this);
        }
    }
}
