/*
 * Opens one database per uin, named after it, and builds each table's storage over the same
 * connection; the conversation storage also gets the message storage. The config storage reports
 * changed keys to this object. It passes each key on to its own listeners and, for the username
 * key, also hands the new username to those that are AccountStorageListeners. Contact changes go
 * straight to the app-wide EventCenter notifier.
 */
package com.norsatec.mm.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.norsatec.mm.sdk.event.EventCenter;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.event.EventNotifier;
import com.norsatec.mm.storage.ConfigStorage;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.storage.ContactStorage;
import com.norsatec.mm.storage.Conversation;
import com.norsatec.mm.storage.ConversationStorage;
import com.norsatec.mm.storage.MsgInfo;
import com.norsatec.mm.storage.MsgInfoStorage;
import com.norsatec.mm.storage.OplogItem;
import com.norsatec.mm.storage.OplogStorage;

import java.io.File;

/**
 * The account's data in one SQLite database: config, contacts, conversations, messages and oplog.
 * Its listeners hear every changed config key; account storage listeners also hear a new username.
 */
public final class AccountStorage extends EventNotifier implements EventListener {
    /**
     * Each CREATE statement runs once, when the database file is first made, in the order listed.
     */
    private static final String[] TABLES = {
        ConfigStorage.CREATE, Contact.CREATE, Conversation.CREATE, MsgInfo.CREATE, OplogItem.CREATE,
    };

    private final int uin;
    private final File accountDir;
    private final SQLiteDatabase db;
    private final ConfigStorage configStorage;
    private final ContactStorage contactStorage;
    private final MsgInfoStorage msgInfoStorage;
    private final ConversationStorage conversationStorage;
    private final OplogStorage oplogStorage;
    /**
     * A notifier apart from this object's own listener list, so download events and config changes
     * reach different listeners.
     */
    private final EventNotifier eventCenter = new EventNotifier();

    AccountStorage(Context context, int uin) {
        this.uin = uin;
        // The folder is only named here; getEmojiDir creates what it needs when first asked.
        this.accountDir = new File(context.getFilesDir(), "account" + uin);
        // Version 1 with an empty onUpgrade means the tables are made only when the file is new.
        // getWritableDatabase opens or creates the file inside the constructor, on the calling
        // thread.
        db = new SQLiteOpenHelper(context, "account" + uin + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL(table);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        configStorage = new ConfigStorage(db);
        contactStorage = new ContactStorage(db);
        msgInfoStorage = new MsgInfoStorage(db);
        conversationStorage = new ConversationStorage(db, msgInfoStorage);
        oplogStorage = new OplogStorage(db);
        // This object hears the config storage's changes and sends them on, which is why it is
        // both a notifier and a listener.
        configStorage.addListener(this);
        // Contact changes skip this object's listeners and go to the app-wide notifier.
        contactStorage.addListener(EventCenter.getNotifier()::notifyChange);
    }

    @Override
    public void onNotifyChange(String key) {
        // All listeners hear the key first; AccountStorageListeners then get a second call
        // carrying the username.
        notifyChange(key);
        // Keys arrive as text, so KEY_USERNAME, which is 2, is compared as "2".
        if (String.valueOf(AccountSettings.KEY_USERNAME).equals(key)) {
            // The username is read back from the config, so listeners get the value already
            // stored.
            String username = AccountSettings.getUsername();
            for (EventListener listener : getListeners()) {
                if (listener instanceof AccountStorageListener) {
                    ((AccountStorageListener) listener).onUsernameChanged(username);
                }
            }
        }
    }

    public int getUin() {
        return uin;
    }

    public ConfigStorage getConfigStorage() {
        return configStorage;
    }

    public ContactStorage getContactStorage() {
        return contactStorage;
    }

    public ConversationStorage getConversationStorage() {
        return conversationStorage;
    }

    public MsgInfoStorage getMsgInfoStorage() {
        return msgInfoStorage;
    }

    public OplogStorage getOplogStorage() {
        return oplogStorage;
    }

    /** Where the account's download events are told. */
    public EventNotifier getEventCenter() {
        return eventCenter;
    }

    /**
     * Mounted means the external storage is present and can be read and written.
     */
    public boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder of the account's custom emoji, ending with a separator. */
    public String getEmojiDir() {
        File dir = new File(accountDir, "emoji");
        // mkdirs on each call creates the folder, and the account folder above it, when they are
        // missing.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
