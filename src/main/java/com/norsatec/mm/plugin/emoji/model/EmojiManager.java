package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountStorage;
import com.norsatec.mm.storage.EmojiGroupStorage;
import com.norsatec.mm.storage.EmojiStorage;
import com.norsatec.mm.storage.EmojiSyncService;

/** The emoji plugin's model: the emoji and group storage of the open account, and the sync. */
public final class EmojiManager {
    private static AccountStorage account;
    private static EmojiStorage emojiStorage;
    private static EmojiGroupStorage groupStorage;
    private static final EmojiSyncService SYNC_SERVICE = new EmojiSyncService();

    private EmojiManager() {
    }

    private static synchronized void open() {
        if (account != AccountManager.getAccountStorage()) {
            account = AccountManager.getAccountStorage();
            emojiStorage = new EmojiStorage(account.getDatabase());
            groupStorage = new EmojiGroupStorage(account.getDatabase(), emojiStorage);
        }
    }

    public static EmojiStorage getEmojiStorage() {
        open();
        return emojiStorage;
    }

    public static EmojiGroupStorage getGroupStorage() {
        open();
        return groupStorage;
    }

    public static EmojiSyncService getSyncService() {
        return SYNC_SERVICE;
    }
}
