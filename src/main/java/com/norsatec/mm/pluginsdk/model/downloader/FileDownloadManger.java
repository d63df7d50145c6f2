/*
 * Records each download in a table on the account database, keyed by DownloadManager's id, and
 * looks it up by app id. Adding a task first removes the app's earlier task, so each app id keeps
 * at most one row. A lookup joins the stored row with the status DownloadManager reports at that
 * moment. Each change is announced through the account event center: under the app id when a task
 * is added, and under the table name on removal or when any download completes.
 */
package com.norsatec.mm.pluginsdk.model.downloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.storage.FileDownloadInfo;

import java.io.File;

/**
 * The app's package downloads over Android's DownloadManager, one a app id, recorded in the
 * account's database. The account's event center hears the app id of each download that changed.
 */
public final class FileDownloadManger {
    private static final String TABLE = "FileDownloadInfo";
    private static BroadcastReceiver completeReceiver;

    private FileDownloadManger() {
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = AccountManager.getAccountStorage().getDatabase();
        // Runs on every access so the table exists in whichever account database is current; the
        // download id is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (field_downloadId INTEGER PRIMARY KEY, field_appId TEXT, field_downloadUrl TEXT, field_filePath TEXT)");
        return db;
    }

    private static DownloadManager downloadManager() {
        return (DownloadManager) PrefKeys.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static FileDownloadInfo getDownloadInfoByAppId(String appId) {
        FileDownloadInfo info = new FileDownloadInfo();
        info.field_appId = appId;
        // No columns are named, so indexes 0 to 3 follow the table's column order: id, app id,
        // url, path.
        try (Cursor cursor = db().query(TABLE, null, "field_appId = ?", new String[] {appId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                // With no row, only the app id is set and every other field keeps
                // FileDownloadInfo's default.
                return info;
            }
            info.field_downloadId = cursor.getLong(0);
            info.field_downloadUrl = cursor.getString(2);
            info.field_filePath = cursor.getString(3);
        }
        try (Cursor cursor = downloadManager().query(new DownloadManager.Query().setFilterById(info.field_downloadId))) {
            // When DownloadManager has no entry for the id, the status becomes 64.
            info.field_status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) : 64;
        }
        return info;
    }

    /** Starts downloading the app's package, in place of any earlier download of it. */
    public static long addDownloadTask(String appId, String url) {
        removeDownloadTaskByAppId(appId);
        Context context = PrefKeys.getContext();
        // The package is saved as the app id plus .apk in the app's external downloads directory,
        // so one app id always maps to one path.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appId + ".apk");
        long id = downloadManager().enqueue(new DownloadManager.Request(Uri.parse(url)).setDestinationUri(Uri.fromFile(file)));
        ContentValues values = new ContentValues();
        values.put("field_downloadId", id);
        values.put("field_appId", appId);
        values.put("field_downloadUrl", url);
        values.put("field_filePath", file.getPath());
        db().insert(TABLE, null, values);
        // The completion receiver is registered once per process and never unregistered; it
        // announces a change under the table name, not under an app id.
        if (completeReceiver == null) {
            completeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AccountManager.getAccountStorage().getEventCenter().notifyChange(TABLE);
                }
            };
            context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        }
        AccountManager.getAccountStorage().getEventCenter().notifyChange(appId);
        return id;
    }

    public static void removeDownloadTask(long downloadId) {
        // An id of -1 is taken to mean no task and is ignored.
        if (downloadId == -1) {
            return;
        }
        downloadManager().remove(downloadId);
        db().delete(TABLE, "field_downloadId = ?", new String[] {String.valueOf(downloadId)});
        AccountManager.getAccountStorage().getEventCenter().notifyChange(TABLE);
    }

    public static void removeDownloadTaskByAppId(String appId) {
        removeDownloadTask(getDownloadInfoByAppId(appId).field_downloadId);
    }
}
