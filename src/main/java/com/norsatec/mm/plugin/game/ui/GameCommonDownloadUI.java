/*
 * Base activity for a game page whose single action button changes its label and click handler
 * depending on whether the app is installed and which download route applies. initOptButton reads
 * the app's download flag and may force common mode 1 when earlier state says so. It then attaches
 * one of three lazily created listeners and hides the button when the chosen route lacks its URL
 * or checksum. onResume refreshes the label for the current mode and can re-run the selection, as
 * can onActivityResult. Subclasses must set appId, appInfo and optButton before these methods run.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.io.FileUtil;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.game.model.GameCache;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.pluginsdk.model.downloader.FileDownloadManger;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.FileDownloadInfo;
import com.norsatec.mm.ui.MMActivity;

public abstract class GameCommonDownloadUI extends MMActivity
{
	private static final String TAG = "MicroMsg.GameCommonDownloadUI";
	
	/**
	 * Used as the button tag and as the key for download-task and yyb-notification lookups;
	 * initOptButton hides the button when it is null or empty.
	 */
	protected String appId; 

	protected AppInfo appInfo;

	protected Button optButton;

	/**
	 * Each listener is created at most once and then reused, so it keeps the clickScene and
	 * fromScene values from its first creation.
	 */
	protected GameClickListener gameClickListener;
	protected PreemptiveDownloadClickListener preemptiveDownloadListener;
	protected YybDownloadClickListener yybDownloadListener;

	protected int fromScene = 0;
	protected int clickScene = 0;
	
	/**
	 * Set when a yyb notification was already shown, when the notify limit is reached, when a
	 * common download task exists, or when result code 2 comes back; while true, initOptButton
	 * uses mode 1.
	 */
	protected boolean hasNotifiedDownload = false;

	// first resume or not.
	private boolean isFirstResume = true;
	/**
	 * Copied from appInfo.downloadFlag in initOptButton: 1 is common, 2 preemptive, 3 yyb; any
	 * other value is turned into 1.
	 */
	protected int downloadMode = 1;

	protected EventListener downloadCallback = new DownloadStatusCallback(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stays 0 when the intent has no such extra; onDestroy decides whether to destroy the QQ
		// downloader from this value.
		this.fromScene = this.getIntent().getIntExtra("game_report_from_scene", 0);
	}

	// Updates the opt button text from the common downloader's task state.
	protected final void refreshDownloadStatus()
	{
		// For the shoot app without support, the button is only made visible and its label is left
		// as initOptButton set it.
		if (this.appInfo == null)
		{
			Log.d(TAG, "appinfo is null");
			return;
		} else if (this.appInfo.field_appId.equals("YOUR_SHOOT_APP_ID") && !GameUtils.isShootAppSupported(this.appInfo))
		{
			this.optButton.setVisibility(View.VISIBLE);
			Log.d(TAG, "shoot app");
			return;
		}
		
		// Fetched before the install check so that a leftover common task can be removed once the
		// app is installed.
		FileDownloadInfo downloadInfo = FileDownloadManger.getDownloadInfoByAppId(appInfo.field_appId);
		if (AppInstallChecker.isAppInstalled(this, appInfo.field_appId))
		{
			this.optButton.setText(getString(StringIds.game_app_installed));
			optButton.setVisibility(View.VISIBLE);
			FileDownloadManger.removeDownloadTask(downloadInfo.field_downloadId);
		} else
		{
			// Only statuses 2, 8 and 64 change the label; any other status keeps the current text.
			switch (downloadInfo.field_status)
			{
				case 2:
				{
					this.optButton.setText(getString(StringIds.game_app_download_in_progress));
				}
					break;
				case 8:
				{
					// A finished task counts as downloaded only while its file is still on disk;
					// otherwise the task is dropped and the label is left unchanged.
					if (FileUtil.fileExists(downloadInfo.field_filePath))
					{
						this.optButton.setText(getString(StringIds.game_app_downloaded));
					} else
					{
						FileDownloadManger.removeDownloadTask(downloadInfo.field_downloadId);
					}
				}
					break;

				case 64:
					this.optButton.setText(getString(StringIds.game_app_maybe_downloaded));
					break;

				default:
					break;
			}
		}
	}

	// Chooses the opt button's click listener from the app's install and download state.
	protected final void initOptButton()
	{
		// Without an id or app info there is nothing to act on, so the button is hidden instead of
		// being given a listener.
		if (Convert.isNullOrNil(this.appId) || appInfo == null)
		{
			Log.e(TAG, "appinfo is null");
			optButton.setVisibility(View.GONE);
			return;
		}
		
		optButton.setVisibility(View.VISIBLE);
		// shoot app
		if (appInfo.field_appId.equals("YOUR_SHOOT_APP_ID") && !GameUtils.isShootAppSupported(appInfo))
		{
			// The shoot app without support gets a fixed label, white text and its own listener,
			// and skips all download-mode logic.
			optButton.setText(getString(StringIds.game_app_installed));
			this.optButton.setTextColor(Color.parseColor("#ffffffff"));
			optButton.setOnClickListener(new ShootAppClickListener(this));
			return;
		}

		// An installed app always uses the game click listener, whatever download flag it has.
		if (AppInstallChecker.isAppInfoInstalled(this, appInfo))
		{
			Log.i(TAG, "game has installed, set gameclicklistener");
			if (this.gameClickListener == null)
			{
				    this.gameClickListener = new GameClickListener(this, this.clickScene);
				    this.gameClickListener.setFromScene(this.fromScene);
			}
			    				
			this.optButton.setTag(this.appId);
			this.optButton.setOnClickListener(gameClickListener);
			return;
		}

		this.downloadMode = appInfo.downloadFlag;
		Log.d(TAG, "init game opt button, appdownloadflag:[%d]", appInfo.downloadFlag);
		// Example: flag 3, the yyb notification already shown, QQ status -1 gives
		// hasNotifiedDownload true, so the mode drops to 1 below and the common listener is
		// attached.
		if (this.downloadMode == 3)
		{
			GameCache.initQQDownloader();
			int downloadStatus = GameCache.getQQDownloadStatus(appInfo.tmAssistDownloadExtInfo);
			Log.d(TAG, "check the download task info: [%d]", downloadStatus);
			if (GameUtils.hasNotifiedYybDownload(this, appId) && downloadStatus == -1)
			{
				Log.d(TAG, "has notified the game download in yyb:[%s]", appId);				
				this.hasNotifiedDownload = true;
			} else if(GameUtils.hasReachedMaxNotifyCount(this) && downloadStatus == -1)
			{
				this.hasNotifiedDownload = true;
				Log.d(TAG, "has reached the max notified count, download by wechat directly:[%s]", appId);									
			}
		}
		
		// Nothing ever resets hasNotifiedDownload to false, so every later init on this
		// activity stays in mode 1.
		if (this.hasNotifiedDownload)
		{
			this.downloadMode = 1;
		} else if (!Convert.isNullOrNil(appId))
		{
			// An existing common task (downloadId not -1) forces mode 1, so a download already
			// started through the common downloader stays on that route.
			FileDownloadInfo downloadInfo = FileDownloadManger.getDownloadInfoByAppId(appId);
			Log.d(TAG, "get download info:[%s], downloadid:[%d]", appId, downloadInfo.field_downloadId);
			if (downloadInfo.field_downloadId != -1)
			{
				this.hasNotifiedDownload = true;
				this.downloadMode = 1;
			}
		}

		Log.d(TAG, "now downloadMode is:  [%d]", this.downloadMode);
		switch (this.downloadMode)
		{
			// common mode
			case 1:
			{
				if (this.gameClickListener == null)
				{
					this.gameClickListener = new GameClickListener(this, this.clickScene);
					this.gameClickListener.setFromScene(this.fromScene);

				}

				this.optButton.setTag(this.appId);
				this.optButton.setOnClickListener(gameClickListener);
			}
				break;

			// preemptive download
			case 2:
			{
				if (this.preemptiveDownloadListener == null)
				{
					this.preemptiveDownloadListener = new PreemptiveDownloadClickListener(this, appInfo.preemptiveUrl);
					this.preemptiveDownloadListener.setReportScenes(this.clickScene, this.fromScene);
				}

				this.optButton.setTag(this.appId);
				this.optButton.setOnClickListener(preemptiveDownloadListener);

				if (appInfo != null)
				{
					Log.i(TAG, "now app preempttive mode, remove pre download task");
					// Preemptive mode drops any common download task for this app, so the two
					// routes do not both hold one.
					FileDownloadManger.removeDownloadTaskByAppId(appInfo.field_appId);
				}
			}
				break;
				
			// download by yyb mode
			case 3:
			{
				
				if (appInfo != null)
				{
					Log.i(TAG, "now download by yyb mode, remove pre download task");					
					// The yyb route likewise drops any common download task for this app before
					// its listener is attached.
					FileDownloadManger.removeDownloadTaskByAppId(appInfo.field_appId);					
				}
				
				if (this.yybDownloadListener == null)
				{
					this.yybDownloadListener = new YybDownloadClickListener(this, this.clickScene, this.fromScene);					
				}
				
				this.optButton.setTag(this.appId);
				this.optButton.setOnClickListener(yybDownloadListener);
			}
				break;

			// default mode
			default :
			{
				// An unknown flag, for example 0 or 5, falls back to common mode, and downloadMode
				// is rewritten so later checks in onResume see 1.
				this.downloadMode = 1;
				
				if (this.gameClickListener == null)
				{
					this.gameClickListener = new GameClickListener(this, this.clickScene);
					this.gameClickListener.setFromScene(this.fromScene);
				}

				this.optButton.setTag(this.appId);
				this.optButton.setOnClickListener(gameClickListener);
			}
		}

		// Validation runs after the listener is attached; a route missing its required data hides
		// the button rather than leaving a click that cannot work.
		if (!AppInstallChecker.isAppInfoInstalled(this, appInfo))
		{
			if (this.downloadMode == 1)
			{
				if(Convert.isNullOrNil(appInfo.downloadUrl) || Convert.isNullOrNil(appInfo.downloadMd5))
				{
					Log.d(TAG, "game not installed, downloadurl or md5 is null:[%b],[%b]", Convert.isNullOrNil(appInfo.downloadUrl), Convert.isNullOrNil(appInfo.downloadMd5));
					// In common mode a missing URL or MD5 still keeps the button visible when a
					// gpDownloadUrl exists.
					if (Convert.isNullOrNil(appInfo.gpDownloadUrl))
					{
						Log.w(TAG, "initAppDetail, gpDownloadUrl is null neither");
						optButton.setVisibility(View.GONE);
					}
				}
			} else if(this.downloadMode == 2)
			{
				if(Convert.isNullOrNil(appInfo.preemptiveUrl))
				{
					Log.e(TAG, "appPreemptiveUrl is null or nill");
					optButton.setVisibility(View.GONE);
				}
			} else if(this.downloadMode == 3)
			{
				// The two mode-3 checks are independent; either one failing hides the button.
				if(Convert.isNullOrNil(appInfo.tmAssistDownloadExtInfo))
				{
					Log.e(TAG, "appInTMAssistDownloadExtInfo is null or nill, can not add download task");
					optButton.setVisibility(View.GONE);
				}	
			
				if(Convert.isNullOrNil(appInfo.tmAssistDownloadMd5) || Convert.isNullOrNil(appInfo.tmAssistDownloadUrl))
				{
					Log.e(TAG, "appForTMAssistDownloadMD5 is null or appForTMAssistDownloadUrl is null, cannot download");
					optButton.setVisibility(View.GONE);				
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Without an account nothing is refreshed, and isFirstResume stays true.
		if (!AccountManager.isUinSet())
		{
			Log.e(TAG, "account not ready");
		} 
		else
		{			
			// On the first resume only the labels are refreshed; later resumes may re-run
			// initOptButton.
			if (!this.isFirstResume)
			{
				boolean shouldReSetGameOptBtnListener = false;
				if (this.appInfo == null)
				{
					Log.i(TAG, "shouldReSetGameOptBtnListener, appinfo is null");
				} else
				{
					// Re-selection is considered only in yyb mode after the yyb notification was
					// shown: when the yyb app is not installed, or when its QQ download status is
					// -1.
					if (this.downloadMode == 3 && GameUtils.hasNotifiedYybDownload(this, this.appId))
					{
						if (!AppInstallChecker.isAppInstalled(this, "YOUR_YYB_APP_ID"))
						{
							shouldReSetGameOptBtnListener = true;
							Log.i(TAG, "yyb has not instlled, download by wechat directly");
						} else
						{
							GameCache.initQQDownloader();
							int downloadStatus = GameCache.getQQDownloadStatus(appInfo.tmAssistDownloadExtInfo);
							Log.d(TAG, "download mode is download by yyb, and has notified for yyb, and yyb has installed, check whethere has download task now: [%d]", downloadStatus);
							if (downloadStatus == -1)
							{
								shouldReSetGameOptBtnListener = true;
							}
						}
					}

					Log.d(TAG, "shouldReSetGameOptBtnListener : [%b], appId: [%s]", shouldReSetGameOptBtnListener, appId);
				}

				if (shouldReSetGameOptBtnListener)
				{
					initOptButton();
				}
			}
			// Cleared after the first resume that gets past the account check, so every later
			// resume goes through the re-selection check above.
			this.isFirstResume = false;
			
			// Yyb mode maps QQ statuses 1 to 5 to labels; any other status, including the -1 used
			// when appInfo is null, shows the maybe-downloaded text.
			if (this.downloadMode == 3)
			{
				if (AppInstallChecker.isAppInstalled(this, this.appInfo.field_appId))
				{
					this.optButton.setText(getString(StringIds.game_app_installed));
					optButton.setVisibility(View.VISIBLE);
				} else
				{
					int downloadStatus = -1;
					if (this.appInfo != null)
					{
						GameCache.initQQDownloader();
						downloadStatus = GameCache.getQQDownloadStatus(appInfo.tmAssistDownloadExtInfo);
					}
					Log.d(TAG, "download status : [%d]", downloadStatus);
					switch(downloadStatus)
					{
						case 1:
							this.optButton.setText(StringIds.game_app_downloading);
							break;
							
						case 2:
							this.optButton.setText(StringIds.game_app_downloading);
							break;
							
						case 3:
							this.optButton.setText(StringIds.app_install);
							break;
							
						case 4:
							this.optButton.setText(StringIds.game_app_downloaded);
							break;
							
						case 5:
							this.optButton.setText(StringIds.app_install);
							break;
							
						default:
							this.optButton.setText(StringIds.game_app_maybe_downloaded);
					}	
				}
			} else if (this.downloadMode == 2)
			{
				if (this.appInfo == null)
				{
					Log.d(TAG, "appinfo is null");
				} else if(this.appInfo.field_appId.equals("YOUR_SHOOT_APP_ID") 
						&& !GameUtils.isShootAppSupported(this.appInfo))
				{
					this.optButton.setVisibility(View.VISIBLE);	
					Log.d(TAG, "shoot app");
				}
				else if(AppInstallChecker.isAppInstalled(this, this.appInfo.field_appId))
				{
					this.optButton.setText(getString(StringIds.game_app_installed));
					optButton.setVisibility(View.VISIBLE);
				} else
				{
					this.optButton.setText(getString(StringIds.game_start_download));				
				}
			} else
			{
				// Common mode, and every mode other than 2 or 3, reads its label from the common
				// downloader's task state.
				refreshDownloadStatus();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "check should destroyQQdownloader, fromScene = %d", this.fromScene);
		// The shared QQ downloader is destroyed only for from scenes 11, 2 and 1; for other scenes
		// it is left alive.
		if (this.fromScene == 11 || this.fromScene == 2 || this.fromScene == 1)
		{
			GameCache.destroyQQDownloader();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "requestCode = %d, resultCode = %d", requestCode, resultCode);
		// Only request code 1 is handled; any other code is logged and ignored.
		if(requestCode != 1)
		{
			Log.e(TAG, "error request code");
		}
		else
		{
			switch(resultCode)
			{
				// Result 0 re-runs the listener selection so that the button reflects any state
				// that changed while the other screen was open.
				case 0:
				{
					Log.i(TAG, "user click back button, here do nothing");
					this.initOptButton();	
					break;
				}
				// Result 1 leaves the button as it is.
				case 1:
					break;
					
				// Result 2 sets the flag first so that initOptButton picks mode 1; performClick
				// then starts the common download at once through the listener just attached.
				case 2:
				{
					this.hasNotifiedDownload  = true;
					this.initOptButton();
					this.optButton.performClick();
					break;
				}
			}
		}
	}
}
