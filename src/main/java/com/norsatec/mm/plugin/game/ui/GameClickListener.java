/*
 * The tag is resolved to a stored info, and unknown ids do nothing and are not reported. Every
 * known tap is reported with position 1. The game is then opened, installed or downloaded, in that
 * order of preference.
 */
package com.norsatec.mm.plugin.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norsatec.mm.io.FileUtil;
import com.norsatec.mm.plugin.game.model.GameHeaderAdapter;
import com.norsatec.mm.plugin.game.model.GameReporter;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.pluginsdk.model.downloader.FileDownloadManger;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.storage.FileDownloadInfo;

/**
 * The game button of the common download mode (the view's tag is the app id): opens an installed
 * game, installs a finished download, else downloads the package through the app's download
 * manager, or opens the store page when the game has only that.
 */
final class GameClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int clickScene;
    private int fromScene;

    GameClickListener(Activity activity, int clickScene) {
        this.activity = activity;
        this.clickScene = clickScene;
    }

    void setFromScene(int fromScene) {
        this.fromScene = fromScene;
    }

    @Override
    public void onClick(View v) {
        String appId = (String) v.getTag();
        AppInfo info = AppInstallChecker.getAppInfo(appId, false);
        if (info == null) {
            return;
        }
        GameReporter.reportClick(appId, 1, clickScene, fromScene);
        // Checked before the download record, so an installed game opens even when a finished
        // package still sits on disk.
        if (AppInstallChecker.isAppInfoInstalled(activity, info)) {
            new GameHeaderAdapter(activity).openGame(info);
            return;
        }
        FileDownloadInfo download = FileDownloadManger.getDownloadInfoByAppId(appId);
        if (download.field_status == 8 && FileUtil.fileExists(download.field_filePath)) {
            GameUtils.installPackage(activity, download.field_filePath);
        } else if (download.field_downloadId == -1 || download.field_status == 16) {
            // The direct URL is preferred. The store page opens only when that URL is empty, and
            // when both are empty nothing happens.
            if (!Convert.isNullOrNil(info.downloadUrl)) {
                FileDownloadManger.addDownloadTask(appId, info.downloadUrl);
            } else if (!Convert.isNullOrNil(info.gpDownloadUrl)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.gpDownloadUrl)));
            }
        }
    }
}
