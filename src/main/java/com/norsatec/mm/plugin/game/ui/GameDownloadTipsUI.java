/*
 * Shows a download-tips dialog over an empty activity for the installer app checked in onCreate,
 * before a game download. onCreate reads the intent extras, builds the dialog text and buttons,
 * and hands the confirm button to an ErrorDialogListener set up with the report scene, from scene,
 * ext info and app id. onResume re-reads the installer's install status and calls
 * refreshDownloadStatus. That method either finishes with result 3 once the status is 0, or
 * updates the buttons from the download task stored under yybAppTag. The back key finishes with
 * result 0.
 */
package com.norsatec.mm.plugin.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.io.FileUtil;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.game.model.GameCache;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.pluginsdk.model.downloader.FileDownloadManger;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.sdk.platformtools.PrefUtil;
import com.norsatec.mm.storage.FileDownloadInfo;
import com.norsatec.mm.ui.base.DialogBuilder;
import com.norsatec.mm.ui.base.LoadingDialog;
import com.norsatec.mm.plugin.game.model.GameReporter;

public class GameDownloadTipsUI extends Activity {

	String appId;
	ErrorDialogListener downloadClickHandler;
	LoadingDialog tipsDialog;
	private Button confirmButton;
	private Button cancelButton;
	private int reportScene;
	private int fromScene;
	private String downloadExtInfo;
	// Key of the download task for the app store installer
	private String yybAppTag = "YOUR_APP_ID";
	/**
	 * autoClicked and hasAutoAddedTask limit the automatic click and the automatic task add to
	 * once per activity instance, even though refreshDownloadStatus runs on every resume.
	 */
	private boolean autoClicked = false;
	private int yybInstallStatus;
	boolean hasAutoAddedTask = false;

	private EventListener downloadListener = new TipsDownloadListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AccountManager.getAccountStorage().getEventCenter().addListener(this.downloadListener);

		setContentView(LayoutIds.empty);

		appId = getIntent().getStringExtra("game_app_id");
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(StringIds.game_download_tips_title);
		builder.setCancelable(true);
		View headerView = View.inflate(this, LayoutIds.game_download_tips_header, null);
		TextView tipsText = ((TextView) headerView.findViewById(ViewIds.download_tips_text));

		GameCache.getInstance();
		this.yybInstallStatus = GameCache.getYybInstallStatus(
				this, "com.norsatec.android.qqdownloader",
				getIntent().getIntExtra("game_yyb_version_code", 0));

		String lang = PrefUtil.getLanguage(getSharedPreferences(
				PrefKeys.getPrefsName(), 0));
		String downloadTips = getIntent()
				.getStringExtra("game_yyb_download_tips");

		Log.d(
				"MicroMsg.GameDownloadTipsUI", 
				"qqdownloader install status:[%d], lang:[%s], downloadTips:[%s]", new Object[]{
				Integer.valueOf(this.yybInstallStatus), lang,
				downloadTips});
		// The intent's tips text is used only when the language setting is zh_CN and the tips are
		// non-empty; otherwise the layout's text stays, unless the status is 2, which swaps in the
		// update wording.
		if ((!"zh_CN".equals(lang)) || (Convert.isNullOrNil(downloadTips))) {
			if (this.yybInstallStatus == 2)
				tipsText.setText(StringIds.game_download_tips_update_yyb);
		} else {
			tipsText.setText(downloadTips);
		}
		builder.setHeaderView(headerView);

		View buttonView = View.inflate(this, LayoutIds.game_download_tips_buttons, null);
		this.cancelButton = ((Button) buttonView.findViewById(ViewIds.download_tips_cancel));
		this.confirmButton = ((Button) buttonView.findViewById(ViewIds.download_tips_confirm));
		if (this.yybInstallStatus == 2) {
			this.confirmButton.setText(StringIds.game_download_tips_update_btn);
		}
		builder.setFooterView(buttonView);
		this.tipsDialog = builder.create();
		this.tipsDialog.setCanceledOnTouchOutside(false);

		this.tipsDialog
				.setOnCancelListener(new TipsDialogCancelListener(this));

		this.tipsDialog.show();

		this.cancelButton.setOnClickListener(new TipsCancelClickListener(this));

		this.reportScene = getIntent().getIntExtra("game_report_scene", 0);
		this.fromScene = getIntent().getIntExtra("game_report_from_scene", 0);

		this.downloadExtInfo = getIntent().getStringExtra(
				"game_download_ext_info");
		Log.d("MicroMsg.GameDownloadTipsUI",
				"reportScene:[%d], fromScene:[%d], downloadextinfo:[%s]", new Object[]{
				Integer.valueOf(this.reportScene),
				Integer.valueOf(this.fromScene), this.downloadExtInfo});

		this.downloadClickHandler = new ErrorDialogListener(this,
				this.reportScene);
		this.downloadClickHandler.setFromScene(this.fromScene);
		this.downloadClickHandler.setExtInfo(downloadExtInfo);
		this.downloadClickHandler.setAppId(this.appId);
		this.downloadClickHandler.setCallback(new TipsDownloadCallback(this));
		this.confirmButton.setOnClickListener(this.downloadClickHandler);
		// The same key is passed to getDownloadInfoByAppId in refreshDownloadStatus to find the
		// installer's download task.
		this.confirmButton.setTag(this.yybAppTag);
	}

	@Override
	protected void onResume() {
		super.onResume();

		GameCache.getInstance();
		// The status is re-read on every resume, so a change made while the activity was in the
		// background reaches refreshDownloadStatus.
		this.yybInstallStatus = GameCache.getYybInstallStatus(
				this, "com.norsatec.android.qqdownloader",
				getIntent().getIntExtra("game_yyb_version_code", 0));
		refreshDownloadStatus();
	}

	final void refreshDownloadStatus() {
		boolean shouldFinish = false;

		if (this.yybInstallStatus == 0) {
			shouldFinish = true;
			GameCache.getInstance();
			int downloadStatus = GameCache.getQQDownloadStatus(
					this.downloadExtInfo);
			Log.d("MicroMsg.GameDownloadTipsUI",
					"update game btn : downloadstatus:[%d]", new Object[]{
					Integer.valueOf(downloadStatus)});
			// A status of -1 leads to adding the download task; hasAutoAddedTask keeps this to a
			// single add even if the status stays -1 across resumes.
			if ((downloadStatus == -1) && (!this.hasAutoAddedTask)) {
				this.hasAutoAddedTask = true;
				Log.d(
						"MicroMsg.GameDownloadTipsUI", 
						"yyb has installed, while not add the download task, add it :[%s], hasAutoAddDownloadTaskToYYB = [%b]", new Object[]{
						this.downloadExtInfo, Boolean.valueOf(this.hasAutoAddedTask)});
				GameCache.getInstance();
				GameCache.addDownloadTask(this, this.downloadExtInfo);
				GameReporter.reportOperation(this, this.appId, this.reportScene, 10, null, 0, 0L,
						this.fromScene);
			}

			// The dialog is set to null after dismissal, so onDestroy and onKeyDown skip it.
			if ((this.tipsDialog != null) && (this.tipsDialog.isShowing())) {
				this.tipsDialog.dismiss();
				this.tipsDialog = null;
			}
		}

		FileDownloadInfo info = FileDownloadManger.getDownloadInfoByAppId(this.yybAppTag);
		// Finishes with result code 3 and removes the stored download task of the installer.
		if (shouldFinish) {
			setResult(3);
			finish();
			FileDownloadManger.removeDownloadTask(info.field_downloadId);
		} else {
			// Status values 2, 8 and 64 each set the button text and the cancel state; any other
			// value leaves the buttons unchanged.
			switch (info.field_status) {
			case 2:
				this.confirmButton.setText(getString(StringIds.game_download_tips_downloading));
				this.cancelButton.setEnabled(false);
				break;
			case 8:
				this.cancelButton.setEnabled(true);
				// If the downloaded file exists, the confirm button switches to the install text
				// and is clicked automatically once; if the file is missing, the task record is
				// dropped.
				if (FileUtil.fileExists(info.field_filePath)) {
					this.confirmButton.setText(getString(StringIds.game_download_tips_install));
					if (!this.autoClicked) {
						this.autoClicked = true;
						this.confirmButton.performClick();
					}
				} else {
					FileDownloadManger.removeDownloadTask(info.field_downloadId);
				}
				break;
			case 64:
				if (this.yybInstallStatus == 2)
					this.confirmButton.setText(StringIds.game_download_tips_update_btn);
				else {
					this.confirmButton.setText(getString(StringIds.game_download_tips_download));
				}
				this.cancelButton.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AccountManager.getAccountStorage().getEventCenter()
				.removeListener(this.downloadListener);
		if (this.tipsDialog != null) {
			this.tipsDialog.dismiss();
			this.tipsDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		Log.d("MicroMsg.GameDownloadTipsUI", "onKeyDown, keycode = [%d]",
				new Object[]{Integer.valueOf(keyCode)});
		// Keycode 4 is KeyEvent.KEYCODE_BACK, and only its first event (repeat count 0) is handled
		// here; all other keys go to the superclass.
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			if ((this.tipsDialog != null) && (this.tipsDialog.isShowing())) {
				this.tipsDialog.dismiss();
				this.tipsDialog = null;
			}
			if (this.downloadClickHandler != null)
				this.downloadClickHandler.cancel();
			Intent dataIntent = new Intent();
			// The result intent carries game_notified_download_by_yyb only when
			// hasNotifiedYybDownload returns true for this app.
			if (GameUtils.hasNotifiedYybDownload(this, this.appId)) {
				dataIntent.putExtra("game_notified_download_by_yyb", true);
			}
			setResult(0, dataIntent);
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
