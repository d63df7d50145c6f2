/*
 * The setters fill the report fields and the callback before the dialog is shown. onClick reads
 * the market key from the clicked view and keeps it, so cancel later knows which download to drop.
 * cancel does nothing before the first click.
 */
package com.norsatec.mm.plugin.game.ui;

import android.app.Activity;
import android.view.View;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.io.FileUtil;
import com.norsatec.mm.plugin.game.model.GameReporter;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.pluginsdk.model.downloader.FileDownloadManger;
import com.norsatec.mm.storage.FileDownloadInfo;

/**
 * The download tips' confirm button (its tag is the market app's download key): installs the
 * market app once downloaded, else downloads it; cancel drops a download that has not finished.
 */
final class ErrorDialogListener implements View.OnClickListener {
    private final Activity activity;
    private final int reportScene;
    private int fromScene;
    private String extInfo;
    private String appId;
    private String marketTag;
    private Runnable callback;

    ErrorDialogListener(Activity activity, int reportScene) {
        this.activity = activity;
        this.reportScene = reportScene;
    }

    void setFromScene(int fromScene) {
        this.fromScene = fromScene;
    }

    void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        marketTag = (String) v.getTag();
        FileDownloadInfo download = FileDownloadManger.getDownloadInfoByAppId(marketTag);
        // Status 8 with its file still on disk installs the package. The file check covers a
        // package deleted after its download finished.
        if (download.field_status == 8 && FileUtil.fileExists(download.field_filePath)) {
            GameUtils.installPackage(activity, download.field_filePath);
        } else if (download.field_downloadId == -1) {
            FileDownloadManger.addDownloadTask(marketTag, activity.getString(StringIds.game_market_download_url));
            GameReporter.reportOperation(activity, appId, reportScene, 9, extInfo, 0, 0L, fromScene);
        }
        // The callback runs whichever branch was taken, including when nothing was started.
        if (callback != null) {
            callback.run();
        }
    }

    void cancel() {
        // A download in status 8 is kept, so a package already fetched survives the dialog being
        // dismissed.
        if (marketTag != null && FileDownloadManger.getDownloadInfoByAppId(marketTag).field_status != 8) {
            FileDownloadManger.removeDownloadTaskByAppId(marketTag);
        }
    }
}
