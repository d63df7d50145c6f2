/*
 * Gives static access to the current account's post storage, one shared change notifier and one
 * image loader. The storage is created lazily and rebuilt whenever the account returns a different
 * database object. Each rebuilt storage is wired to the same notifier, so registered listeners
 * carry over. Loading the class also registers a favourite-event handler and a scene-end listener
 * that records failed uploads.
 */
package com.norsatec.mm.plugin.sns.model;

import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.event.data.FavoriteEvent;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.sns.fav.FavoriteHandler;
import com.norsatec.mm.plugin.sns.storage.SnsInfoStorage;
import com.norsatec.mm.sdk.event.EventCenter;
import com.norsatec.mm.storage.ContactStorage;

public class SnsCore {
    private static final SnsChangeNotifier changeNotifier = new SnsChangeNotifier();
    private static final SnsImageLoader imageLoader = new SnsImageLoader();
    private static SQLiteDatabase database;
    private static SnsInfoStorage snsInfoStorage;

    static {
        // Runs once, the first time SnsCore is loaded, so these handlers exist only after some
        // code has touched SnsCore.
        EventCenter.getInstance().addListener(FavoriteEvent.ID, new FavoriteHandler());
        // 209 is the upload scene type handled by SnsScene. Any nonzero errType marks the post as
        // failed, storing errCode, or errType when errCode is 0. For example, errType 4 with
        // errCode 0 stores 4. The cast assumes scenes ending with type 209 are SnsScene instances.
        AccountManager.getSceneQueue().addSceneEndListener(209, (errType, errCode, errMsg, scene) -> {
            if (errType != 0) {
                ((SnsScene) scene).onUploadFailed(errCode != 0 ? errCode : errType);
            }
        });
    }

    /**
     * Synchronized so that two threads seeing a new database cannot build two storages. The
     * database is compared by reference, so the storage and its CREATE TABLE are redone only when
     * a different object comes back.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase db = AccountManager.getAccountStorage().getDatabase();
        if (db != database) {
            database = db;
            snsInfoStorage = new SnsInfoStorage(db, changeNotifier);
        }
        return db;
    }

    public static SnsInfoStorage getSnsInfoStorage() {
        // Called for its side effect: it makes sure snsInfoStorage matches the current account
        // database before it is returned.
        getDatabase();
        return snsInfoStorage;
    }

    /**
     * Not cached; it is read from the current account on every call.
     */
    public static ContactStorage getContactStorage() {
        return AccountManager.getAccountStorage().getContactStorage();
    }

    public static SnsImageLoader getImageLoader() {
        return imageLoader;
    }

    public static SnsChangeNotifier getChangeNotifier() {
        return changeNotifier;
    }

    public static boolean isSnsClosed() {
        return false;
    }
}
