/*
 * Queues a backup of the own group's emoji keys in the oplog and reports whether one is still
 * waiting. An entry leaves the oplog only when NetSceneInit.onResponse deletes the items it sent.
 */
package com.norsatec.mm.storage;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Backs up the custom emoji: a sync is an oplog entry, the keys of the own group's emoji, that the
 * next sync with the server sends.
 */
public final class EmojiSyncService {
    public static final int CMD_ID = 3;

    public static boolean isSyncing() {
        // True while any entry with command 3 is still waiting, whoever added it.
        for (OplogItem item : AccountManager.getAccountStorage().getOplogStorage().getAll()) {
            if (item.field_cmdId == CMD_ID) {
                return true;
            }
        }
        return false;
    }

    public void startSync() {
        JSONArray keys = new JSONArray();
        for (EmojiInfo info : EmojiManager.getEmojiStorage().getByGroup(EmojiGroupRecord.OWN_GROUP_ID)) {
            keys.put(info.getKey());
        }
        // The body becomes {"md5List":[...]} with keys in rowid order. Another entry is added even
        // when one is already waiting.
        AccountManager.getAccountStorage().getOplogStorage().add(new OplogItem(CMD_ID, new JSONObject(Collections.singletonMap("md5List", keys))));
    }
}
