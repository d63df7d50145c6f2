package com.norsatec.mm.storage;

import com.norsatec.mm.model.AccountManager;

/** Backs up the custom emoji: a sync is an oplog entry that the next sync with the server sends. */
public final class EmojiSyncService {
    public static final int CMD_ID = 3;

    public static boolean isSyncing() {
        for (OplogItem item : AccountManager.getAccountStorage().getOplogStorage().getAll()) {
            if (item.field_cmdId == CMD_ID) {
                return true;
            }
        }
        return false;
    }

    public void startSync() {
        AccountManager.getAccountStorage().getOplogStorage().add(new OplogItem(CMD_ID, EmojiGroupRecord.OWN_GROUP_ID));
    }
}
