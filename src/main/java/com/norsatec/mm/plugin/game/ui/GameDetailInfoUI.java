/*
 * Shows a game's detail screen: a header with icon, name and description, an intro tab with
 * screenshots and a description, and a rank tab with a ranking list. onCreate registers for scene
 * results, loads the locally stored app info and draws it through refreshAppInfo, then queues an
 * intro scene of type 8. onSceneEnd parses the returned XML into imageUrls and descMap, redraws
 * them and writes them back into the stored app info, so the next visit can draw them before the
 * network answers. The rank scene of type 6 is queued only when switchTab first moves to tab 1,
 * and its result builds the rank list adapter.
 */
package com.norsatec.mm.plugin.game.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.game.base.GameErrorHandler;
import com.norsatec.mm.plugin.game.model.GameManager;
import com.norsatec.mm.plugin.game.model.GameReporter;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.plugin.game.model.IntroScene;
import com.norsatec.mm.plugin.game.model.RankScene;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.pluginsdk.model.app.AppSceneRequest;
import com.norsatec.mm.pluginsdk.model.app.AppSceneResult;
import com.norsatec.mm.pluginsdk.model.app.SceneEndListener;
import com.norsatec.mm.protocal.proto.GameIntroInfo;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.BitmapUtil;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class GameDetailInfoUI extends GameCommonDownloadUI implements
		SceneEndListener {

	TextView emptyView;
	ProgressBar progressBar;

	/**
	 * currentTab is the tab that should be visible and shownTab is the one switchTab last applied;
	 * both start at 0, so switchTab does nothing until currentTab changes.
	 */
	int currentTab = 0;
	int shownTab = 0;
	private Button introTab;
	private Button rankTab;
	private RelativeLayout introPanel;
	private RelativeLayout rankPanel;
	private ImageView icon;
	private TextView nameView;
	private TextView descView;

	private GameIntroImageList introImageList;
	/**
	 * Screenshot URLs in display order, filled either from the stored pipe-separated string or
	 * from the intro scene's XML.
	 */
	private ArrayList imageUrls;
	/**
	 * Holds at most one title-to-text pair, because every fill clears it before putting one entry.
	 */
	private Map descMap;
	private GameIntroDescLayout introDescLayout;

	ListView rankListView;
	RankAdapter rankAdapter;
	GameRankFooter rankFooter;

	private EventListener appInfoListener = new DetailInfoAppChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(1);

		// Both scene types are registered before any request is queued, so the intro result
		// requested at the end of onCreate and any later rank result reach onSceneEnd.
		GameManager.getSceneRegistry().addSceneEndListener(8, this);
		GameManager.getSceneRegistry().addSceneEndListener(6, this);
		PluginSdkManager.getInstance().getAppStorage()
				.addListener(appInfoListener);
		AccountManager.getAccountStorage().getEventCenter().addListener(downloadCallback);

		// initView must run before refreshAppInfo, which writes into the views that initView looks
		// up.
		initView();
		appId = getIntent().getStringExtra("game_app_id");
		imageUrls = new ArrayList();
		descMap = new HashMap();
		// With no app id, appInfo stays null and refreshAppInfo returns at once, but the intro
		// scene below is still queued with that id in its list.
		if (Convert.isNullOrNil(appId)) {
			Log.w("MicroMsg.GameDetailInfoUI", "appid is null or nill");
		} else {
			appInfo = AppInstallChecker.getAppInfo(appId, true);
		}

		refreshAppInfo();
		// The spinner is shown only when there is no cached screenshot list to look at; onSceneEnd
		// hides it again for every result, success or failure.
		if (progressBar != null) {
			if ((imageUrls.isEmpty()) && (progressBar.getVisibility() != 0)) {
				progressBar.setVisibility(0);
			}

		}
		LinkedList appIds = new LinkedList();
		appIds.add(appId);

		IntroScene scene = new IntroScene(appIds);
		AppSceneRequest sceneReq = new AppSceneRequest(8, scene);
		AccountManager.getSceneQueue().doScene(sceneReq);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering runs only while isUinSet returns true; otherwise the listeners added in
		// onCreate stay registered.
		if (AccountManager.isUinSet()) {
			GameManager.getSceneRegistry().removeSceneEndListener(8, this);
			GameManager.getSceneRegistry().removeSceneEndListener(6, this);
			PluginSdkManager.getInstance().getAppStorage()
					.removeListener(this.appInfoListener);
			AccountManager.getAccountStorage().getEventCenter()
					.removeListener(this.downloadCallback);
		}

		if (introImageList != null) {
			introImageList.release();
		}
	}

	@Override
	protected final int getLayoutId() {
		return LayoutIds.game_detail_info;
	}

	@Override
	protected final int getScreenOrientation() {
		return 1;
	}

	@Override
	protected final void initView() {
		// Looks up every view the rest of the class uses; rankFooter is inflated unattached and
		// only added to the list once a rank result arrives.
		setBackClickListener(new DetailInfoBackListener(this));
		setMMTitle(StringIds.game_detail_title);

		icon = ((ImageView) findViewById(ViewIds.game_icon));

		icon.setVisibility(0);
		this.nameView = ((TextView) findViewById(ViewIds.game_name));
		this.descView = ((TextView) findViewById(ViewIds.game_desc));

		this.optButton = ((Button) findViewById(ViewIds.game_opt_btn));

		this.introTab = ((Button) findViewById(ViewIds.game_intro_tab));
		this.rankTab = ((Button) findViewById(ViewIds.game_rank_tab));
		this.introTab.setOnClickListener(this.tabClickListener);
		this.rankTab.setOnClickListener(this.tabClickListener);

		this.introPanel = ((RelativeLayout) findViewById(ViewIds.game_intro_panel));
		this.introDescLayout = ((GameIntroDescLayout) findViewById(ViewIds.game_intro_desc));
		this.rankPanel = ((RelativeLayout) findViewById(ViewIds.game_rank_panel));
		rankListView = ((ListView) findViewById(ViewIds.game_rank_list));
		rankListView.setOnTouchListener(this.listTouchListener);
		rankFooter = ((GameRankFooter) View.inflate(this, LayoutIds.game_rank_footer, null));
		progressBar = ((ProgressBar) findViewById(ViewIds.game_progress));
		this.emptyView = ((TextView) findViewById(ViewIds.game_empty_tip));

		this.introImageList = ((GameIntroImageList) findViewById(ViewIds.game_intro_image_list));
		clickScene = 6;
	}

	/**
	 * Draws the header and intro content from appInfo and returns without touching any view when
	 * appInfo or its id is missing.
	 */
	final void refreshAppInfo() {
		if ((appInfo == null) || (Convert.isNullOrNil(appInfo.field_appId))) {
			return;
		}
		Bitmap bitmap = AppInstallChecker.getAppIcon(appInfo.field_appId,
				1,
				UiUtil.getDensity(this));
		// Without a cached icon, one of two default drawables is chosen depending on whether the
		// app counts as installed.
		if (bitmap == null) {
			if (AppInstallChecker.isAppInfoInstalled(this, this.appInfo))
				icon.setImageResource(DrawableIds.game_icon_installed_default);
			else {
				icon.setImageResource(DrawableIds.game_icon_default);
			}
		} else {
			Bitmap roundBitmap = BitmapUtil.toRoundedBitmap(bitmap, true, 5.0F);
			icon.setImageBitmap(roundBitmap);
		}
		if (!Convert.isNullOrNil(this.appInfo.field_appName))
			this.nameView.setText(AppInstallChecker.getAppDisplayName(this,
					appInfo));
		if (!Convert.isNullOrNil(this.appInfo.snsDesc))
			this.descView.setText(this.appInfo.snsDesc);
		else {
			Log.i("MicroMsg.GameDetailInfoUI", "no snsdesc info "
					+ appInfo.field_appName);
		}
		initOptButton();

		// screenshotUrls is stored as URLs each followed by '|' (see saveImageUrls); "a|b|" splits
		// into ["a","b"] because split drops trailing empty strings, and any empty piece is
		// skipped as well.
		if (!Convert.isNullOrNil(this.appInfo.screenshotUrls)) {
			String[] urls = this.appInfo.screenshotUrls.split("\\|");
			imageUrls.clear();
			if ((urls != null) && (urls.length > 0)) {
				for (String url : urls) {
					if (!Convert.isNullOrNil(url)) {
						this.imageUrls.add(url);
					}
				}
			}

			// When no usable URL survives, updateImageList is not called and the list view keeps
			// whatever it showed before.
			if (this.imageUrls.size() > 0) {
				updateImageList();
			}
		}

		// The description is stored as title|text and only the first two pieces are used, so
		// "Title|Body" becomes the single pair Title to Body, while a value with no '|' leaves
		// descMap empty.
		if (!Convert.isNullOrNil(this.appInfo.field_appDiscription)) {
			this.descMap.clear();
			String[] desArr = this.appInfo.field_appDiscription.split("\\|");
			if ((desArr != null) && (desArr.length >= 2)) {
				this.descMap.put(desArr[0], desArr[1]);
			}
			if (this.descMap.size() > 0)
				updateDescription();
		}
	}

	/**
	 * Hides the screenshot list when imageUrls is empty, and ends with switchTab so the tab state
	 * is re-applied after the content changes.
	 */
	private void updateImageList() {
		if (this.appInfo == null) {
			Log.e("MicroMsg.GameDetailInfoUI", "appinfo is null");
			return;
		}
		if ((this.imageUrls != null) && (this.imageUrls.size() > 0)) {
			this.introImageList.setImages(this.imageUrls);
			this.introImageList.setVisibility(View.VISIBLE);
		} else {
			this.introImageList.setVisibility(View.GONE);
		}
		switchTab();
	}

	/**
	 * Follows the same pattern as updateImageList, but for the description layout.
	 */
	private void updateDescription() {
		if ((this.descMap != null) && (this.descMap.size() > 0)) {
			this.introDescLayout.setDescription(this.descMap);
		} else {
			this.introDescLayout.setVisibility(View.GONE);
			Log.i("MicroMsg.GameDetailInfoUI", "no game desc info");
		}
		switchTab();
	}

	/**
	 * Writes descMap back to appInfo in the title|text form that refreshAppInfo parses, so Title
	 * to Body becomes "Title|Body"; the for loop's update clause appends each value after its key
	 * and separator, and the record is then persisted through app storage.
	 */
	private void saveDescription() {
		if ((this.descMap != null) && (this.descMap.size() > 0)) {
			StringBuilder sb = new StringBuilder();
			Map.Entry entry;
			for (Iterator localIterator = this.descMap
					.entrySet().iterator(); localIterator.hasNext(); sb
					.append((String) entry.getValue())) {
				entry = (Map.Entry) localIterator.next();
				sb.append((String) entry.getKey());
				sb.append("|");
			}
			// Nothing is written when appInfo is null or the text is empty, so a previously stored
			// description stays.
			if ((this.appInfo == null) || (sb.length() <= 0))
				return;
			this.appInfo.field_appDiscription = sb.toString();

			Log.i("MicroMsg.GameDetailInfoUI",
					"sava recommandgame screen shot url: "
					+ PluginSdkManager.getInstance().getAppStorage()
							.update(appInfo, new String[0]));
		}
	}

	/**
	 * Joins the non-empty URLs, each followed by '|', so [a, b] becomes "a|b|", and persists the
	 * result on appInfo; an empty list writes nothing and keeps the stored value.
	 */
	private void saveImageUrls() {
		if ((this.appInfo == null) || (this.imageUrls == null)) {
			Log.e("MicroMsg.GameDetailInfoUI",
					"appinfo is null or screen url is null");
			return;
		}
		StringBuilder sb = new StringBuilder();
		Iterator localIterator = this.imageUrls.iterator();
		while (localIterator.hasNext()) {
			String imageUrl = (String) localIterator.next();
			if (!Convert.isNullOrNil(imageUrl)) {
				sb.append(imageUrl);
				sb.append("|");
			}
		}
		if ((sb.length() <= 0) || (this.appInfo == null))
			return;
		this.appInfo.screenshotUrls = sb.toString();
		Log.i("MicroMsg.GameDetailInfoUI",
				"sava recommandgame screen shot url: "
				+ PluginSdkManager.getInstance().getAppStorage()
						.update(this.appInfo, new String[0]));
	}

	// Tab 0 shows the intro panel, tab 1 the rank panel.
	final void switchTab() {
		// Re-applying the tab already shown is skipped, so the repeated calls from updateImageList
		// and updateDescription neither redraw nor report a click twice.
		if (this.shownTab == this.currentTab) {
			Log.i("MicroMsg.GameDetailInfoUI",
					"it is the same tab, no need to change");
			return;
		}
		switch (this.currentTab) {
		case 0:
			this.introTab.setBackgroundResource(DrawableIds.tab_left_selected);
			this.rankTab.setBackgroundResource(DrawableIds.tab_right_normal);
			this.introTab.setTextColor(Color.parseColor("#ffffffff"));
			this.rankTab.setTextColor(Color.parseColor("#ff737373"));

			// 8 is View.GONE and 0 is View.VISIBLE.
			this.rankPanel.setVisibility(8);
			this.introPanel.setVisibility(0);
			if (this.appInfo != null)
				GameReporter.reportClick(this.appInfo.field_appId, 3, 6, this.fromScene);
			break;
		case 1:
			// The rank list is requested lazily, only while no adapter exists; if the result fails
			// or carries no rank data the adapter stays null, and the next switch to tab 1
			// requests it again.
			if (this.rankAdapter == null) {
				if ((this.progressBar != null)
						&& (this.progressBar.getVisibility() != 0)) {
					this.progressBar.setVisibility(0);
				}
				RankScene scene = new RankScene(this.appId);
				AppSceneRequest sceneReq =
						new AppSceneRequest(6, scene);
				AccountManager.getSceneQueue().doScene(sceneReq);
			}
			this.introTab.setBackgroundResource(DrawableIds.tab_left_normal);
			this.rankTab.setBackgroundResource(DrawableIds.tab_right_selected);
			this.rankTab.setTextColor(Color.parseColor("#ffffffff"));
			this.introTab.setTextColor(Color.parseColor("#ff737373"));

			this.rankPanel.setVisibility(0);
			this.introPanel.setVisibility(8);
			if (this.appInfo != null) {
				GameReporter.reportClick(this.appInfo.field_appId, 2, 6, this.fromScene);
			}
		}
		// Recorded last, so a later call with the same currentTab returns early.
		this.shownTab = this.currentTab;
	}

	private View.OnClickListener tabClickListener = new DetailInfoTabClickListener(this);
	private View.OnTouchListener listTouchListener = new RankListTouchListener(this);

	@Override
	public final void onSceneEnd(int errType, int errCode, AppSceneResult scene) {
		if (this.progressBar != null) {
			this.progressBar.setVisibility(8);
		}
		if ((errType == 0) && (errCode == 0)) {
			switch (scene.getType()) {
			case 8:
				// Each intro info carries XML that XmlUtil.parse flattens into dotted-path keys;
				// each parsed info clears and refills descMap and imageUrls, so with several infos
				// the last one that parses wins.
				LinkedList<GameIntroInfo> list = ((IntroScene) scene).getIntroInfos();
				if (list != null) {
					Iterator infoIterator = list.iterator();

					while (infoIterator.hasNext()) {
						GameIntroInfo introInfo = (GameIntroInfo) infoIterator.next();
						
						Map valMap = XmlUtil.parse(introInfo.xmlContent, "GameIntroPage");
						
						if ((valMap != null) && (valMap.size() > 0)) {
							this.descMap.clear();
							String introTitle = (String) valMap.get(".GameIntroPage.GameIntroInfoList.item.Title");
							String introContent = (String) valMap.get(".GameIntroPage.GameIntroInfoList.item.Intro");
							if ((!Convert.isNullOrNil(introTitle))
									&& (!Convert.isNullOrNil(introContent))) {
								this.descMap.put(introTitle, introContent);
							}
							
							this.imageUrls.clear();
							
							Map map = new HashMap();
							Iterator entryIterator = valMap.entrySet().iterator();
							while (entryIterator.hasNext()) {
								Map.Entry entry = (Map.Entry) entryIterator.next();
								String key = (String) entry.getKey();
								String url = (String) entry.getValue();
								if ((!Convert.isNullOrNil(key)) && (!Convert.isNullOrNil(url)) && (key.startsWith(".GameIntroPage.GameScreenInfo.GameScreenShotUrl")) && (!this.imageUrls.contains(url))) {
									map.put(key, url);
								}
							}
							// The matching keys are read back by index in loadImageUrls, so the
							// screenshots come out in numeric order rather than in HashMap order.
							if (map.size() > 0) {
								loadImageUrls(map);
							}
						}
					
				
					}
				}
				// These calls run even when the list was null, redrawing and re-saving whatever
				// content is already held.
				updateImageList();
				updateDescription();
				// Saving after the redraw lets refreshAppInfo draw this content from storage the
				// next time the screen opens.
				saveImageUrls();
				saveDescription();
				break;
			case 6:
				RankScene rankScene = (RankScene) scene;
				if (rankScene.getRankInfos() == null) {
					Log.e("MicroMsg.GameDetailInfoUI", "no rankinfos: "
							+ this.appId);
				} else {
					// A new adapter is built for each successful rank result, and the footer is
					// added before setAdapter, which older ListView versions require.
					this.rankAdapter = new RankAdapter(this);
					this.rankAdapter.setListener(new RankItemListener(this, rankScene));
					this.rankAdapter.setData(rankScene.getRankInfos());
					this.rankFooter.setFooterClickListener(new RankFooterClickListener(this));
					this.rankListView.addFooterView(this.rankFooter);
					this.rankListView.setAdapter(this.rankAdapter);
				}
				break;
			case 9:
				Log.d(
						"MicroMsg.GameDetailInfoUI",
						"has get apppersonal info [%s]", new Object[]{
						this.appId});
			}
		} else {
			// Errors go first to the shared handler; the toast with both codes appears only when
			// the handler does not deal with them.
			if (!GameErrorHandler.defaultHandler.handleError(this, errType, errCode)) {
				Toast.makeText(this,
				getString(StringIds.game_scene_error, new Object[] { Integer.valueOf(errType), Integer.valueOf(errCode) }), 0).show();
			}
		}
	}

	/**
	 * Reads URLs by index from 0 to size-1, so with three matching keys it looks up
	 * GameScreenShotUrl, GameScreenShotUrl1 and GameScreenShotUrl2, and a key numbered size or
	 * higher is not read.
	 */
	private void loadImageUrls(Map values) {
		if ((values == null) || (values.isEmpty())) {
			Log.d("MicroMsg.GameDetailInfoUI", "no intro image list");
			return;
		}

		// The first screenshot key carries no index suffix.
		for (int i = 0; i < values.size(); i++)
			if (i == 0) {
				String url = (String) values
						.get(".GameIntroPage.GameScreenInfo.GameScreenShotUrl");
				if (!Convert.isNullOrNil(url))
					this.imageUrls.add(url);
			} else {
				String url = (String) values
						.get(".GameIntroPage.GameScreenInfo.GameScreenShotUrl"
								+ i);
				if (!Convert.isNullOrNil(url))
					this.imageUrls.add(url);
			}
	}
}
