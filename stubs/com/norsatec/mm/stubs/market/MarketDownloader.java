/*
 * One DownloadManager id per ext-info string sits in a static map shared by all instances;
 * getTaskState drops failed or vanished downloads, so addTask enqueues them again.
 */
package com.norsatec.mm.stubs.market;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the third-party app market's downloader SDK, which cannot be had. Like the market
 * app it keeps its own task list, keyed by the download ext info (the URL of the package the market
 * serves), and hands each download to Android's DownloadManager. Task states follow the SDK's
 * codes: -1 no task, 1 waiting, 2 downloading, 4 downloaded.
 */
public final class MarketDownloader {
    private static final Map<String, Long> TASKS = new HashMap<>();
    private final DownloadManager downloadManager;

    private MarketDownloader(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static MarketDownloader connect(Context context) {
        return new MarketDownloader(context.getApplicationContext());
    }

    public void addTask(String extInfo) {
        if (getTaskState(extInfo) == -1) {
            TASKS.put(extInfo, downloadManager.enqueue(new DownloadManager.Request(Uri.parse(extInfo))));
        }
    }

    public int getTaskState(String extInfo) {
        Long id = TASKS.get(extInfo);
        if (id == null) {
            return -1;
        }
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
            switch (status) {
                case DownloadManager.STATUS_PENDING:
                    return 1;
                case DownloadManager.STATUS_SUCCESSFUL:
                    return 4;
                case DownloadManager.STATUS_FAILED:
                    TASKS.remove(extInfo);
                    return -1;
                default:
                    return 2;
            }
        }
    }
}
