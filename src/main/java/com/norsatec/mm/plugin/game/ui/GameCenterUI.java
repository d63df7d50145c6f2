/*
 * Shows a game list screen with three header views (ads, messages, installed games) above a paged
 * list of recommended games that are not installed. On create it registers listeners and fills the
 * list from locally saved data, then asks the app service for a fresh list. Results come back
 * through onSceneEnd, which fills the ads once and merges each new page of recommendations.
 * Scrolling to the bottom while idle requests the next page, and the isLoading flag keeps requests
 * from overlapping. On destroy the shown lists are saved for the next launch, but only if the last
 * request succeeded.
 */
package com.norsatec.mm.plugin.game.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.platformtools.PlatformConfig;
import com.norsatec.mm.plugin.game.base.GameErrorHandler;
import com.norsatec.mm.plugin.game.model.AppInfoRequest;
import com.norsatec.mm.plugin.game.model.GameCache;
import com.norsatec.mm.plugin.game.model.GameManager;
import com.norsatec.mm.plugin.game.model.GameReporter;
import com.norsatec.mm.plugin.game.model.GameUtils;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.pluginsdk.model.app.AppListRequest;
import com.norsatec.mm.pluginsdk.model.app.AppSceneResult;
import com.norsatec.mm.pluginsdk.model.app.AppService;
import com.norsatec.mm.pluginsdk.model.app.SceneEndListener;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.sdk.platformtools.PrefUtil;
import com.norsatec.mm.sdk.platformtools.TimerHandler;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Listens for its own list clicks and scrolls and for the end of both scene types it sends: type 4
 * for recommendation pages and type 9 for installed-app info.
 */
public class GameCenterUI extends MMActivity implements AdapterView.OnItemClickListener,
    AbsListView.OnScrollListener, SceneEndListener
{
  ListView listView;
  RecommendAdapter gameAdapter;
  GameMessageHeaderView messageHeader;
  GameInstalledHeaderView installedHeader;
  private GameAdView adHeader;
  private View loadingFooter;
  private String recommendKey;
  /**
   * Set while a recommendation request is in flight and cleared by showRecommendList or
   * onSceneEnd, so only one page request runs at a time.
   */
  private boolean isLoading = false;
  /**
   * False until the first successful list response, so the ad header is filled from the network
   * once and then left alone on later pages.
   */
  private boolean adLoaded = false;
  /**
   * Cleared when a request fails, which stops onDestroy from saving the current lists over the
   * stored ones.
   */
  private boolean saveOnDestroy = true;
  /**
   * True only until the end of the first onResume, so the refreshes that onCreate has just made
   * are not repeated.
   */
  private boolean firstResume = true;
  TimerHandler refreshHandler = new TimerHandler(new TimerCallback(this), false);
  private final EventListener appInstallListener = new AppInstallObserver(this);
  private EventListener storageListener = new StorageObserver(this);
  private final EventListener gameDataListener = new GameDataObserver(this);
  private long startTime;
  static int retryDelayMs = 500;

  /**
   * Restricted mode offers only the primary option, with a listener built for one entry; otherwise
   * both options are shown.
   */
  static void showMoreMenu(GameCenterUI ui)
  {
    if (!PlatformConfig.restrictedMode)
    {
      MMAlert.showSheet(ui, "", new String[] { ui.getString(StringIds.game_menu_option_primary), ui.getString(StringIds.game_menu_option_secondary) }, null, "", new FullMenuListener(ui));
    }
    else
    {
      MMAlert.showSheet(ui, "", new String[] { ui.getString(StringIds.game_menu_option_primary) }, null, "", new BasicMenuListener(ui));
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.startTime = System.currentTimeMillis();
    // Without an account the activity closes before it registers anything, which is why onDestroy
    // checks the account again before removing listeners.
    if (!AccountManager.isUinSet())
    {
      Log.e("MicroMsg.GameCenterUI", "account not ready");
      finish();
      return;
    }
    PluginSdkManager.getInstance().getAppStorage().addListener(this.appInstallListener);
    AccountManager.getAccountStorage().addListener(this.storageListener);
    GameManager.getCacheManager().addObserver(this);
    LinkedList installedList = GameUtils.getInstalledList();
    PluginSdkManager.getInstance().setInstalledApps(installedList);
    GameManager.getSceneRegistry().addSceneEndListener(4, this);
    GameManager.getSceneRegistry().addSceneEndListener(9, this);
    GameManager.getDataNotifier().addListener(this.gameDataListener);
    // initView must run before showRecommendList, which sets the adapter on listView.
    initView();
    showRecommendList(GameUtils.getRecommendList(this));
    showAdList(GameUtils.getAdList(this));
    // showAdList sets adLoaded, so it is reset here to let the first network response replace the
    // locally saved ads.
    this.adLoaded = false;
    // Blocks scroll-triggered paging until the first response arrives.
    this.isLoading = true;
    if (this.recommendKey == null)
      this.recommendKey = PrefUtil.getString(getSharedPreferences(PrefKeys.getRecommendKeyPref(), 0));
    installedList = GameUtils.getAppIdList(this);
    // The offset is 0 because this first request asks for the start of the list; later pages pass
    // the adapter's item count.
    AppListRequest localAppListRequest = new AppListRequest(1, 0, 10, this.recommendKey, installedList);
    GameManager.getSceneRegistry();
    AppService.send(4, localAppListRequest);
    GameReporter.reportOpen(this);
    GameManager.getDataNotifier().loadData();
    GameUtils.reportEnter(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (!AccountManager.isUinSet())
    {
      Log.e("MicroMsg.GameCenterUI", "account not ready");
      return;
    }
    // After the first resume, local data is reloaded and every view that exists is refreshed,
    // since installs or messages may have changed while the screen was hidden.
    if (!this.firstResume)
      GameManager.getCacheManager().reload(this);
    if ((!this.firstResume) && (this.gameAdapter != null))
      this.gameAdapter.refresh();
    if ((!this.firstResume) && (this.installedHeader != null))
      this.installedHeader.refresh();
    if ((!this.firstResume) && (this.messageHeader != null))
      this.messageHeader.refreshMessages();
    // Installed-app info is requested on the first resume and again only when the installed set
    // changes; the reply, handled in onSceneEnd case 9, refreshes the installed header.
    if ((this.firstResume) || (GameUtils.isInstalledChanged()))
    {
      LinkedList installedList = GameUtils.getInstalledList();
      if ((installedList == null) || (installedList.isEmpty()))
      {
        Log.d("MicroMsg.GameCenterUI", "no installed app, do not need to get apppersonal info");
      }
      else
      {
        AppInfoRequest request = new AppInfoRequest(installedList);
        GameManager.getSceneRegistry();
        AppService.send(9, request);
      }
    }
    this.firstResume = false;
    Log.i("MicroMsg.GameCenterUI", "mira [onResume] test time:" + (System.currentTimeMillis() - this.startTime));
  }

  @Override
  public void onStart()
  {
    super.onStart();
    Log.i("MicroMsg.GameCenterUI", "mira [onStart] test time:" + (System.currentTimeMillis() - this.startTime));
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onDestroy()
  {
    Log.i("MicroMsg.GameCenterUI", "onDestroy");
    super.onDestroy();
    // The recommendation list and ads are saved only when the last scene ended successfully, so an
    // empty or partial list from a failed request is not stored.
    if (this.saveOnDestroy)
    {
      if (this.gameAdapter != null)
        GameUtils.saveRecommendList(this, this.gameAdapter.getItems());
      if (this.adHeader != null)
        GameUtils.saveAdList(this, this.adHeader.getItems());
    }
    if (this.gameAdapter != null)
      this.gameAdapter.clear();
    if (this.installedHeader != null)
      this.installedHeader.clear();
    if (this.adHeader != null)
      this.adHeader.clear();
    // Views are cleared in all cases, but listeners are removed only when the account is set,
    // matching the early return in onCreate.
    if (!AccountManager.isUinSet())
    {
      Log.e("MicroMsg.GameCenterUI", "account not ready");
      return;
    }
    AccountManager.getAccountStorage().removeListener(this.storageListener);
    PluginSdkManager.getInstance().getAppStorage().removeListener(this.appInstallListener);
    GameManager.getSceneRegistry().removeSceneEndListener(4, this);
    GameManager.getSceneRegistry().removeSceneEndListener(9, this);
    GameManager.getDataNotifier().removeListener(this.gameDataListener);
    GameManager.getCacheManager().clearCache(this);
    GameCache.clear();
  }

  @Override
  protected final int getLayoutId()
  {
    return LayoutIds.game_center_ui;
  }

  @Override
  protected final int getScreenOrientation()
  {
    return 1;
  }

  @Override
  protected final void initView()
  {
    this.listView = ((ListView)findViewById(ViewIds.game_center_list));
    this.listView.setOnItemClickListener(this);
    this.listView.setOnScrollListener(this);
    // Headers are added in this order, so they appear above the recommendations as ad, message and
    // then installed games.
    View localView = View.inflate(this, LayoutIds.game_ad_header, null);
    this.adHeader = ((GameAdView)localView.findViewById(ViewIds.game_ad_view));
    this.listView.addHeaderView(localView);
    localView = View.inflate(this, LayoutIds.game_message_header, null);
    this.messageHeader = ((GameMessageHeaderView)localView.findViewById(ViewIds.game_message_header_view));
    this.listView.addHeaderView(localView);
    this.installedHeader = new GameInstalledHeaderView(this);
    this.listView.addHeaderView(this.installedHeader);
    this.loadingFooter = View.inflate(this, LayoutIds.game_loading_footer, null);
    // The footer starts hidden (View.GONE) and is shown only while a page request is running.
    this.loadingFooter.setVisibility(8);
    this.listView.addFooterView(this.loadingFooter);
    this.adHeader.setAdLoadCallback(new AdLoadCallback(this));
    setMMTitle(StringIds.game_center_title);
    setBackClickListener(new InstalledListener(this));
    addIconOptionMenu(DrawableIds.game_center_action_icon, new FooterClickListener(this));
  }

  private void showRecommendList(LinkedList appList)
  {
    this.isLoading = false;
    if (appList == null)
    {
      Log.d("MicroMsg.GameCenterUI", "no recommand app");
      return;
    }
    // Skip installed apps and, once the adapter holds data, apps it already shows
    LinkedList shownList = new LinkedList();
    Iterator localIterator = appList.iterator();
    while (localIterator.hasNext())
    {
      AppInfo localAppInfo = (AppInfo)localIterator.next();
      if (!AppInstallChecker.isAppInfoInstalled(this, localAppInfo))
      {
        // With no adapter yet, or with its data locked, every app that is not installed is kept.
        if ((this.gameAdapter == null) || (this.gameAdapter.dataLocked))
        {
          shownList.add(localAppInfo);
        }
        else if (this.gameAdapter.getItems().contains(localAppInfo))
        {
          Log.d("MicroMsg.GameCenterUI", "not first add, but this app has add to the recommand games: [%s]", new Object[] { localAppInfo.field_appId });
        }
        else
        {
          shownList.add(localAppInfo);
        }
      }
      else
      {
        Log.d("MicroMsg.GameCenterUI", "this app has installed:[%s]", new Object[] { localAppInfo.field_appId });
      }
    }
    // The adapter is created and attached on the first call only; later calls hand the filtered
    // list to the same adapter.
    if (this.gameAdapter == null)
    {
      this.gameAdapter = new RecommendAdapter(this);
      this.gameAdapter.setItemListener(new AdapterItemListener(this));
      this.gameAdapter.setData(shownList);
      this.listView.setAdapter(this.gameAdapter);
    }
    else
    {
      this.gameAdapter.setData(shownList);
    }
    if ((this.gameAdapter.isAllLoaded()) && (this.loadingFooter != null))
      this.loadingFooter.setVisibility(8);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // getAdapter here returns the list's wrapping adapter, which counts the header views, so
    // position maps straight to the item; header and footer rows give null and are ignored by the
    // check below.
    AppInfo localAppInfo = (AppInfo)parent.getAdapter().getItem(position);
    if ((localAppInfo != null) && (!Convert.isNullOrNil(localAppInfo.field_appId)))
    {
      GameReporter.reportClick(localAppInfo.field_appId, 1, 3, 6);
      GameReporter.reportDetail(this, localAppInfo.field_appId, 6, 6, "null", 0, 0L, 3);
      Intent localIntent = new Intent(this, GameDetailInfoUI.class);
      localIntent.putExtra("game_app_id", localAppInfo.field_appId);
      localIntent.putExtra("game_report_scene", 6);
      localIntent.putExtra("game_report_from_scene", 3);
      startActivity(localIntent);
      // Clearing the new flag is saved to app storage so the app is not marked new the next time
      // it is shown.
      if (localAppInfo.isNew == 1)
      {
        localAppInfo.isNew = 0;
        boolean updated = PluginSdkManager.getInstance().getAppStorage().update(localAppInfo, new String[0]);
        Log.d("MicroMsg.GameCenterUI", "update new app falg = 0: [%b], appid: [%s]", updated, localAppInfo.field_appId);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // getCount includes the three headers and the footer. With 20 items it is 24, so paging starts
    // when the list is idle (state 0) and position 23, the footer, is visible.
    if ((scrollState == 0) && (view.getLastVisiblePosition() == view.getCount() - 1))
    {
      Log.i("MicroMsg.GameCenterUI", "at bottom now");
      if ((this.gameAdapter.isAllLoaded()) || (this.isLoading))
      {
        Log.i("MicroMsg.GameCenterUI", "has get all recommanded game or is now loading");
        return;
      }
      this.isLoading = true;
      this.loadingFooter.setVisibility(0);
      LinkedList appIdList = GameUtils.getAppIdList(this);
      // The offset is the adapter's own item count, without headers, so after 20 recommendations
      // the next request starts at 20.
      AppListRequest localAppListRequest = new AppListRequest(1, this.gameAdapter.getCount(), 10, this.recommendKey, appIdList);
      GameManager.getSceneRegistry();
      AppService.send(4, localAppListRequest);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  @TargetApi(8)
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // Rotation changes are passed on only to the installed header, and only on API level 8 or
    // higher.
    if ((this.installedHeader == null) || (Build.VERSION.SDK_INT < 8))
      return;
    this.installedHeader.onConfigurationChanged(paramConfiguration);
  }

  private void showAdList(LinkedList adList)
  {
    // Set even when the list is null, so a missing ad list still counts as loaded and the header
    // stays hidden.
    this.adLoaded = true;
    if (adList == null)
    {
      Log.d("MicroMsg.GameCenterUI", "adapplist is null or nil");
      this.adHeader.setVisibility(8);
      return;
    }
    this.adHeader.setItems(adList);
  }

  @Override
  public final void onSceneEnd(int errType, int errCode, AppSceneResult paramAppSceneResult)
  {
    // Only a result with both error type and error code equal to 0 counts as success; any other
    // pair takes the error branch.
    if ((errType == 0) && (errCode == 0))
    switch (paramAppSceneResult.getType())
    {
    case 4:
      this.isLoading = false;
      this.saveOnDestroy = true;
      AppListRequest localAppListRequest = (AppListRequest)paramAppSceneResult;
      // Ads are taken only from the first successful page response, not from later pages.
      if (!this.adLoaded)
      {
        showAdList(localAppListRequest.getAdList());
        this.adLoaded = true;
      }
      showRecommendList(localAppListRequest.getRecommendList());
      // hasMore is set after the page is merged, so the footer check below uses the new value and
      // hides the footer once the last page has arrived.
      if (this.gameAdapter != null)
      {
        this.gameAdapter.setHasMore(localAppListRequest.getHasMore());
        if ((this.gameAdapter.isAllLoaded()) && (this.loadingFooter != null))
          this.loadingFooter.setVisibility(8);
      }
      break;
    case 9:
      if (this.installedHeader != null)
        this.installedHeader.refresh();
      break;
    }
    else
    {
      // A failure unlocks paging so a later scroll can retry, and hides the footer.
      this.isLoading = false;
      this.saveOnDestroy = false;
      this.loadingFooter.setVisibility(8);
      // If the shared error handler does not take the error, a short toast shows the error type
      // and code.
      if (!GameErrorHandler.defaultHandler.handleError(this, errType, errCode))
        Toast.makeText(this, getString(StringIds.game_request_error_format, errType, errCode), 0).show();
    }
  }
}
