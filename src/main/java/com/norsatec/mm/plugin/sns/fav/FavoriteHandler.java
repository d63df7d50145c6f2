/*
 * An event listener that stores the type, post id and content of a FavoriteEvent's request as a
 * new FavItem row, stamped with the current time. It reports the outcome through the event's
 * result.
 */
package com.norsatec.mm.plugin.sns.fav;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.event.data.FavoriteEvent;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.sdk.event.Event;
import com.norsatec.mm.sdk.event.IListener;

/** Keeps each favourite the program publishes in the account's database. */
public class FavoriteHandler implements IListener {
    @Override
    public boolean callback(Event event) {
        FavoriteEvent favorite = (FavoriteEvent) event;
        SQLiteDatabase db = SnsCore.getDatabase();
        // The table is created on every call, so the first insert also works on a fresh database;
        // IF NOT EXISTS makes later calls do nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS FavItem (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, snsLocalId INTEGER, content TEXT, createTime LONG)");
        ContentValues values = new ContentValues();
        values.put("type", favorite.request.type);
        values.put("snsLocalId", favorite.request.snsLocalId);
        values.put("content", favorite.request.content);
        values.put("createTime", System.currentTimeMillis());
        // ret is -1 when the insert fails and 0 otherwise. The method returns true either way.
        favorite.result.ret = db.insert("FavItem", null, values) == -1 ? -1 : 0;
        return true;
    }
}
