/*
 * On click, takes the app id from the clicked view's tag, reports the click, and records that the
 * offer was made for that app. It then starts GameDownloadTipsUI for a result with request code 1.
 * The intent carries the app id, both report scenes and the tmAssistDownloadExtInfo from the
 * screen's appInfo.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Intent;
import android.view.View;

import com.norsatec.mm.plugin.game.model.GameReporter;
import com.norsatec.mm.plugin.game.model.GameUtils;

/** The game button of the market mode: offers the app market's downloader (request 1) and records the offer. */
final class YybDownloadClickListener implements View.OnClickListener {
    private final GameCommonDownloadUI ui;
    private final int clickScene;
    private final int fromScene;

    YybDownloadClickListener(GameCommonDownloadUI ui, int clickScene, int fromScene) {
        this.ui = ui;
        this.clickScene = clickScene;
        this.fromScene = fromScene;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the game's app id as a String; that one value is used for the report,
        // the record and the intent.
        String appId = (String) v.getTag();
        GameReporter.reportClick(appId, 3, clickScene, fromScene);
        GameUtils.setNotifiedYybDownload(ui, appId);
        Intent intent = new Intent(ui, GameDownloadTipsUI.class);
        intent.putExtra("game_app_id", appId);
        intent.putExtra("game_report_scene", clickScene);
        intent.putExtra("game_report_from_scene", fromScene);
        intent.putExtra("game_download_ext_info", ui.appInfo.tmAssistDownloadExtInfo);
        // Request code 1 lets the download screen's onActivityResult tell this answer apart, for
        // example the result 2 set by TipsCancelClickListener.
        ui.startActivityForResult(intent, 1);
    }
}
