/*
 * An Android activity that shows the emoji store list and drives the purchase and exchange flow
 * for each product. On create it starts a worker thread for cache writes, shows any cached store
 * items at once, and sends an EmojiGroupScene through the scene queue. onSceneEnd merges list
 * pages into storeData according to loadState and posts full pages to the worker for caching.
 * Product clicks move a per-product status in the adapter's storage map, and either start an
 * EmojiDownloadScene (type 423) or open the wallet plugin with IAP_OK, whose outcome
 * onActivityResult interprets. Listeners are added and removed in pairs: onResume/onPause,
 * onStart/onStop and onCreate/onDestroy.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadListener;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadScene;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupInfo;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupScene;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.plugin.report.service.EmojiStatReporter;
import com.norsatec.mm.pluginsdk.EmojiEventListener;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.EmojiDownloader;
import com.norsatec.mm.protocal.proto.EmojiBannerInfo;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.EmojiProductStorage;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.MMPullDownView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the list's item-click listener, as the result listener for scene types 411 and 423,
 * and as the adapter's product callback (set through setCallback). It also listens to the download
 * manager and to group storage.
 */
public class EmojiStoreUI extends MMActivity implements AdapterView.OnItemClickListener, SceneEndListener, EmojiDownloadListener, GroupChangeListener,
		EmojiEventListener, com.norsatec.mm.sdk.event.EventListener {

	/**
	 * 商店商品列表seq value
	 */
	private static final int GET_DATA_SEQ = 411;
	private static final String TAG = "MicroMsg.emotion.EmojiStoreUI";

	// 请求码
	private static final int IAP_OK = 2001;

	/**
	 * loadState records how the previous list response ended, and updateStoreData reads it for the
	 * next page: -1 or 1 replace storeData, 2 appends to it, and 0 ignores the page.
	 */
	private static final int LOAD_STATE_NONE = -1;
	private static final int LOAD_STATE_HEAD = 0;
	private static final int LOAD_STATE_HEAD_BACK = 1;
	private static final int LOAD_STATE_CONTINUE = 2;

	/**
	 * Message code for cache saves; handleCacheMessage matches the same value, 4001, as a literal.
	 */
	private final int messageSaveCache = 4001;

	/**
	 * Left package-private, unlike the other state fields.
	 */
	int loadState = LOAD_STATE_NONE;
	/**
	 * Continuation buffer from the last list response; null makes loadStoreList request the list
	 * from the start.
	 */
	private byte[] requestBuffer;
	private LinkedList headerProducts = new LinkedList();
	/**
	 * Store list built up over the pages that updateStoreData accepts, and handed to the adapter.
	 */
	private EmojiGroupInfo storeData;
	/**
	 * precedingScene is read from the intent extra "preceding_scence"; only the value 2 changes
	 * the last EmojiGroupScene argument from 1 to 2.
	 */
	private int precedingScene;
	/**
	 * Defaults to 4 when the intent has no "entrance_scence" extra, and is passed to every 10723
	 * stat report.
	 */
	private int entranceScene;
	private View emptyView;
	private TextView emptyText;
	/**
	 * When true, prices come from the product storage's Google price, and queueProductDownloads
	 * actually runs.
	 */
	private boolean overseas = false;
	/**
	 * Set true whenever loadStoreList starts and false when a 411 result arrives.
	 */
	boolean loading;
	/**
	 * Loaded in onResume from config key 208900; when true, it triggers a full reload there.
	 */
	private boolean needRefresh = false;
	private View footerView;

	EmojiPaidAdapter adapter;

	private ProgressDialog progressDialog;

	/**
	 * The most recent exchange scene started from a click or a purchase result; onDestroy cancels
	 * it.
	 */
	EmojiDownloadScene pendingExchangeScene;

	/**
	 * Stops a second wallet launch while one is open; onResume and onActivityResult clear it.
	 */
	private boolean walletOpening = false;

	/**
	 * Product last passed to onProductClick. The 423 success path and onActivityResult match
	 * results against it rather than against the scene's own product.
	 */
	private String productId;

	/**
	 * Current list request, cancelled in onPause.
	 */
	EmojiGroupScene emotionListScene;
	// 控件
	private ListView listView;
	private MMPullDownView pullDownView;
	private EmojiAdHeaderView adHeaderView;

	private final View.OnClickListener retryClickListener = new RetryClickListener(this);
	private final View.OnClickListener menuClickListener = new MenuClickListener(this);
	private final Handler mHandler = new UiMessageHandler(this);

	/**
	 * Cache writes go through cacheSaveHandler on this thread's looper; onDestroy quits the
	 * thread.
	 */
	private HandlerThread workerThread = null;
	private CacheSaveHandler cacheSaveHandler = null;

	/**
	 * Set once a non-empty list has been displayed, so a later network failure keeps the list
	 * instead of showing the failure text.
	 */
	private boolean hasCachedData = false;

	/**
	 * Given to EmojiDownloader by queueProductDownloads, separately from this activity's own
	 * EmojiDownloadListener role.
	 */
	private EmojiDownloadListener downloadListener = new EmojiDownloadCallback(this);

	// METHOD

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The thread must be started before getLooper is called, since the handler needs its
		// looper.
		workerThread = new HandlerThread(TAG);
		workerThread.start();
		cacheSaveHandler = new CacheSaveHandler(this, workerThread.getLooper());
		overseas = AccountSettings.isOverseas();
		precedingScene = getIntent().getIntExtra("preceding_scence", 0);
		entranceScene = getIntent().getIntExtra("entrance_scence", 4);
		// The adapter is configured before initView, because initView binds it to the list.
		adapter = new EmojiPaidAdapter(this, 1);
		adapter.initData();
		adapter.setCallback(this);
		adapter.setOverseas(overseas);
		initView();
		// First load shows cached items right away and skips the progress dialog if the cache has
		// any.
		loadStoreList(false, true);
		// Registered under the key "all"; onDestroy removes both the download and the product
		// listener under the same key.
		EmojiManager.getDownloadManager().addDownloadListener("all", this);
		// Also added in onStart; onStop removes it.
		EmojiManager.getGroupStorage().addListener(this);
		EmojiManager.getDownloadManager().addProductListener("all", this);
	}

	@Override
	protected final int getScreenOrientation() {
		return 1;
	}

	@Override
	protected final int getLayoutId() {
		return LayoutIds.emoji_store_ui;
	}

	@Override
	protected final void initView() {
		setMMTitle(StringIds.emoji_store_title);
		setOptionButtonListener(retryClickListener);
		addIconOptionMenu(DrawableIds.menu_option_icon, menuClickListener);
		adHeaderView = (EmojiAdHeaderView) View.inflate(this, LayoutIds.emoji_store_ad_header, null);

		// The banner header is half as high as the screen is wide.
		DisplayMetrics dm = new DisplayMetrics();
		// For example, a 1080 px wide display gives a 1080 x 540 header. The width and height
		// assigned right after the constructor are the values that take effect.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.widthPixels / 2;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(height, width);
		params.width = width;
		params.height = height;
		adHeaderView.setLayoutParams(params);

		footerView = getLayoutInflater().inflate(LayoutIds.emoji_store_footer, null);
		footerView.setVisibility(View.GONE);

		pullDownView = (MMPullDownView) findViewById(ViewIds.pull_down_view);
		listView = (ListView) findViewById(android.R.id.list);
		// Header and footer are added before setAdapter. The banner header sits at list position
		// 0, which onItemClick accounts for.
		listView.addHeaderView(adHeaderView);
		listView.addFooterView(footerView);
		adapter.prepareAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.bindListView(listView);
		emptyView = findViewById(ViewIds.empty);
		emptyText = (TextView) emptyView.findViewById(ViewIds.empty_text);
		// 下拉刷新的设定
		pullDownView.setHeaderEnabled(false);
		pullDownView.setOnRefreshListener(new PullDownRefreshListener(this));
		pullDownView.setOnLoadMoreListener(new PullDownLoadMoreListener(this));
		pullDownView.setOnEdgeListener(new PullDownEdgeListener(this));
		// Only the refresh, load-more and edge listeners are installed; footer and edge pulling
		// stay off.
		pullDownView.setFooterEnabled(false);
		pullDownView.setEdgeEnabled(false);
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Added again here, since onStop removes it.
		EmojiManager.getGroupStorage().addListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginSdkManager.getInstance().setActive(true);
		// Completion of list (411) and exchange (423) scenes is only received while resumed.
		AccountManager.getSceneQueue().addSceneEndListener(GET_DATA_SEQ, this);
		AccountManager.getSceneQueue().addSceneEndListener(423, this);
		// A true value at config key 208900 forces a full reload, and the key is written back to
		// false so the reload happens once.
		needRefresh = (Boolean) AccountManager.getAccountStorage().getConfigStorage().get(208900, Boolean.valueOf(false));
		if (needRefresh) {
			resetExchangeState();
			AccountManager.getAccountStorage().getConfigStorage().set(208900, false);
		}
		// Returning to the activity ends any wallet session, so a product can be bought again.
		walletOpening = false;
		if (adHeaderView != null)
			adHeaderView.scheduleAutoFlip();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops pending what=0 messages from mHandler.
		mHandler.removeMessages(0);
		AccountManager.getSceneQueue().removeSceneEndListener(GET_DATA_SEQ, this);
		AccountManager.getSceneQueue().removeSceneEndListener(423, this);
		// Cancelling the list request means a paused activity does not wait for its result.
		AccountManager.getSceneQueue().cancel(emotionListScene);
		if (adHeaderView != null)
			adHeaderView.cancelAutoFlip();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EmojiManager.getGroupStorage().removeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter.clear();
		if (adHeaderView != null)
			adHeaderView.clear();
		EmojiManager.getDownloadManager().removeDownloadListener("all", this);
		EmojiManager.getDownloadManager().removeProductListener("all", this);
		AccountManager.getSceneQueue().cancel(pendingExchangeScene);
		PluginSdkManager.getInstance().setActive(false);
		// quitSafely lets messages already due, such as a pending cache save, finish before the
		// thread stops.
		workerThread.quitSafely();
		// The adapter's group info is cleared before the field is nulled; callbacks check the
		// adapter for null afterwards.
		adapter.setGroupInfo(null);
		adapter = null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With a header, position 0 is the banner and is ignored, and items shift by one: a tap at
		// position 3 opens item 2.
		if (adapter.hasHeader()) {
			if (position != 0) {
				EmojiGroupItem vo = adapter.getGroupItem(position - 1);
				if (vo != null) {
					EmojiProductStorage ps = adapter.getProductStorage(vo.productId);
					openProductDetail(vo, ps.getCdnClientId(), ps.getGooglePrice());
				}
			}
		} else {
			EmojiGroupItem vo = adapter.getGroupItem(position);
			EmojiProductStorage ps = adapter.getProductStorage(vo.productId);
			openProductDetail(vo, ps.getCdnClientId(), ps.getGooglePrice());
		}
	}

	/**
	 * Copies the tapped item's fields into extras for EmojiStoreDetailUI. The Google price is only
	 * added when non-empty, and the source is fixed as preceding_scence 5, call_by 1 and
	 * entrance_scence 4.
	 */
	private void openProductDetail(EmojiGroupItem vo, String cdnClientId, String googlePrice) {
		Log.d(TAG, "cdnClientId:%s", cdnClientId);
		Intent intent = new Intent();
		intent.setClass(this, EmojiStoreDetailUI.class);
		intent.putExtra("extra_id", vo.productId);
		intent.putExtra("extra_name", vo.packName);
		intent.putExtra("extra_copyright", vo.copyright);
		intent.putExtra("extra_coverurl", vo.coverUrl);
		intent.putExtra("extra_description", vo.description);
		intent.putExtra("extra_price", vo.price);
		intent.putExtra("extra_type", vo.type);
		intent.putExtra("extra_flag", vo.flag);
		intent.putExtra("cdn_client_id", cdnClientId);
		intent.putExtra("extra_price_num", vo.priceNum);
		intent.putExtra("extra_price_type", vo.priceType);
		if (!TextUtils.isEmpty(googlePrice)) {
			intent.putExtra("google_price", googlePrice);
		}
		intent.putExtra("preceding_scence", 5);
		intent.putExtra("call_by", 1);
		intent.putExtra("entrance_scence", 4);
		startActivity(intent);
	}

	/**
	 * Drops the continuation buffer and resets loadState to -1, so the next response replaces
	 * storeData. It also clears the per-product statuses and reloads without the cache, which
	 * shows the progress dialog.
	 */
	private void resetExchangeState() {
		requestBuffer = null;
		loadState = LOAD_STATE_NONE;
		if (adapter != null) {
			if (adapter.getStorageMap() != null) {
				adapter.getStorageMap().clear();
				adapter.setHasCachedData(false);
			}
		}
		loadStoreList(false, false);
	}

	final void loadStoreList(boolean loadMore, boolean showCache) {
		loading = true;
		if (loadMore) {
			footerView.setVisibility(View.VISIBLE);
		}
		// A stored buffer continues paging from the last response; without one the request starts
		// from the beginning.
		if (requestBuffer != null) {
			Log.d(TAG, "[startLoadRemoteEmoji] request buffer %s", new Object[] { requestBuffer.toString() });
			if (precedingScene == 2)
				emotionListScene = new EmojiGroupScene(1, requestBuffer, 2);
			else
				emotionListScene = new EmojiGroupScene(1, requestBuffer, 1);
		} else {
			Log.i(TAG, "[startLoadRemoteEmoji] request buffer is null.");
			if (precedingScene == 2)
				emotionListScene = new EmojiGroupScene(1, 2);
			else
				emotionListScene = new EmojiGroupScene(1, 1);
		}

		// Show cached store data first; without cached items a progress dialog is shown below.
		if (showCache) {
			EmojiGroupInfo detailList = new EmojiGroupInfo();
			List<EmojiGroupItem> list = EmojiManager.getCache().getCachedGroupItems();
			List<EmojiBannerInfo> listBanners = EmojiManager.getCache().getCachedBanners();
			detailList.setItems(list);
			detailList.setBanners(listBanners);
			if (listBanners != null && listBanners.size() > 0)
				detailList.setHeaderBanner(listBanners.get(0));
			detailList.setCount(list.size());

			// showCache now means the cache held items. For example, a call with showCache true
			// and an empty cache ends with showCache false, so the dialog below is shown.
			showCache = false;
			if (list.size() > 0) {
				showCache = true;
			}

			if (showCache) {
				Log.e(TAG, "tomas init EmoijStoreUI  by Cache: list:%d, banner:%d", list.size(), listBanners.size());
				showCachedStore(detailList);
			} else {
				Log.d(TAG, "tomas init EmoijStoreUI  by NET");
			}
		}

		// The network request is sent even when cached data was shown; its result replaces or
		// extends what is on screen.
		AccountManager.getSceneQueue().doScene(emotionListScene);
		Log.i(TAG, "[startLoadRemoteEmoji] doScene GetEmotionListNetScene");
		// The blocking dialog appears only for a first load that had nothing cached to show.
		if (!loadMore && !showCache) {
			String title = getString(StringIds.dialog_title);
			progressDialog = MMAlert.showProgress(this, getString(StringIds.loading_text), true, new LoadingCancelListener(this));
		}
	}

	/**
	 * Used both for cached data and for a full network page (errCode 0). It hides the empty view,
	 * queues overseas downloads and then merges the page using the current loadState.
	 */
	private void showCachedStore(EmojiGroupInfo detailList) {
		if (detailList.getItems().size() > 0) {
			hasCachedData = true;
		}
		emptyView.setVisibility(View.GONE);
		queueProductDownloads(detailList);
		updateStoreData(loadState, detailList);
	}

	@Override
	public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
		Log.d(TAG, "tomas [onSceneEnd] errType:%d,errCode:%d,errMsg:%s", errType, errCode, TextUtils.isEmpty(errMsg) ? "" : errMsg);
		// Any finished scene closes the loading dialog, whatever its type.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		switch (scene.getType()) {
		case 411:
		{
			loading = false;
			footerView.setVisibility(View.GONE);
			// errType 0 or 4 counts as a usable response; the continuation buffer is updated
			// before errCode picks the branch.
			if (errType == 0 || errType == 4) {
				emptyView.setVisibility(View.GONE);
				EmojiGroupScene pScene = (EmojiGroupScene) scene;
				EmojiGroupInfo detailList = pScene.getGroupInfo();
				requestBuffer = pScene.getContinueBuffer();
				// errCode 0 is merged with the old state and then sets state 0, so a repeated full
				// page is ignored. For example, from -1 the first page replaces storeData, and a
				// second errCode 0 page is dropped.
				if (errCode == 0) {
					showCachedStore(detailList);
					loadState = LOAD_STATE_HEAD;
					// The page is handed to cacheSaveHandler, so the cache is written off the UI
					// thread.
					Message cacheMessage = Message.obtain();
					cacheMessage.what = messageSaveCache;
					cacheMessage.obj = detailList;
					cacheSaveHandler.sendMessage(cacheMessage);
				} else if (errCode == 2) {
					queueProductDownloads(detailList);
					updateStoreData(loadState, detailList);
					loadState = LOAD_STATE_CONTINUE;
				} else if (errCode == 3) {
					queueProductDownloads(detailList);
					updateStoreData(loadState, detailList);
					loadState = LOAD_STATE_HEAD_BACK;
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyText.setText(StringIds.emoji_store_load_error);
				}
				break;
			}
			// On a request failure, cached content stays visible; only an empty screen gets the
			// failure text.
			if (!hasCachedData) {
				emptyView.setVisibility(View.VISIBLE);
				emptyText.setText(StringIds.emoji_store_load_failed);
			}
			break;
		}

		case 423:
		{
			// A failed exchange asks whether to retry at the scene's price and marks that product
			// -1 so its button resets.
			if (errType != 0 || errCode != 0) {
				EmojiDownloadScene pScene = (EmojiDownloadScene) scene;
				String productID = pScene.getProductId();
				String currency = pScene.getCurrencyType();
				String moneyTag = pScene.getPrice();
				String content = String.format(getString(StringIds.emoji_exchange_failed_retry), moneyTag);
				MMAlert.showConfirm(this, content, "",
						new ExchangeDialogConfirmListener(this, productID, currency, moneyTag), new ExchangeDialogCancelListener(this));
				if (adapter != null && adapter.getStorageMap().containsKey(pScene.getProductId())) {
					adapter.getStorageMap().get(pScene.getProductId()).setStatus(-1);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			EmojiDownloadScene pScene = (EmojiDownloadScene) scene;
			// Success is applied to the last clicked productId, not to the scene's product, with
			// status 6 and the returned CDN client id.
			if (adapter != null && adapter.getStorageMap().containsKey(productId)) {
				adapter.getStorageMap().get(productId).setCdnClientId(pScene.getCdnClientId());
				adapter.getStorageMap().get(productId).setStatus(6);
				adapter.notifyDataSetChanged();
			}
			break;
		}

		default:
			Log.e(TAG, "unknow scene type");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, (new StringBuilder()).append("onActivityResult . requestCode:").append(requestCode).append("  resultCode:")
				.append(resultCode).toString());
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// With no data intent, ret stays 0 and errMsg stays "".
		int ret = 0;
		String errMsg = "";
		if (data != null) {
			ret = data.getIntExtra("key_err_code", 0);
			Log.w(TAG, (new StringBuilder()).append("errCode:").append(ret).toString());
			errMsg = data.getStringExtra("key_err_msg");
			Log.w(TAG, (new StringBuilder()).append("errMsg:").append(errMsg).toString());
		}
		walletOpening = false;
		// Only RESULT_OK (-1) is handled; any other result just closes the dialog and clears
		// walletOpening.
		if (resultCode == -1)
			switch (requestCode) {
			case IAP_OK:

				if (data != null && ret == 0) {
					ArrayList<String> productIdList = data.getStringArrayListExtra("key_response_product_ids");
					ArrayList<String> productSetIdList = data.getStringArrayListExtra("key_response_series_ids");
					boolean normal = false;
					// The product and series id lists are read as parallel lists, index by index.
					int length = productIdList.size();
					for (int i = 0; i < length; i++) {
						String respProductId = productIdList.get(i);
						String respSetProductId = productSetIdList.get(i);
						// 区分哪个productId的，我操作了，判断是不是那个受到激励的
						if (adapter != null && adapter.getStorageMap().containsKey(respProductId)) {
							EmojiProductStorage ps = adapter.getStorageMap().get(respProductId);
							// Only the clicked product starts an exchange, using its series id and
							// price. Other returned products in the map get status 5.
							if (productId.equals(respProductId)) {
								normal = true;
								pendingExchangeScene = new EmojiDownloadScene(respProductId, respSetProductId, ps.getPrice());
								AccountManager.getSceneQueue().doScene(pendingExchangeScene);
								ps.setStatus(6);
								adapter.notifyDataSetChanged();
								MMAlert.showTip(this, errMsg, 0, null);
								Log.d(TAG, "doScene ExchangeEmotionPackNetScene productId:%s", respProductId);
								// When the response covers more than one product, the whole list
								// is reloaded to pick up their new state.
								if (productIdList.size() > 1) {
									Log.i(TAG, "some other product verify.");
									resetExchangeState();
									normal = true;
								}
							} else {
								ps.setStatus(5);
								adapter.notifyDataSetChanged();
							}
						}
					}
					// normal stays false when the clicked product was not in the response, which
					// shows the error dialog.
					if (!normal)
						showErrorDialog(errMsg);
					break;
				}
				// For ret 103 the exchange is still started for the clicked product, and the
				// returned message is shown as well.
				if (data != null && ret == 103) {
					if (adapter != null && adapter.getStorageMap().containsKey(productId)) {
						EmojiProductStorage ps = adapter.getStorageMap().get(productId);
						pendingExchangeScene = new EmojiDownloadScene(productId, ps.getPrice());
						AccountManager.getSceneQueue().doScene(pendingExchangeScene);
						ps.setStatus(6);
						adapter.notifyDataSetChanged();
						Log.d(TAG, "doScene ExchangeEmotionPackNetScene productId:%s", productId);
					}
					showErrorDialog(errMsg);
					break;
				}
				// This code returns without changing any status and without a dialog.
				if (data != null && ret == 100000000) {
					break;
				}

				// Any other outcome resets the clicked product to -1 and reports the error.
				if (adapter != null && adapter.getStorageMap().containsKey(productId)) {
					EmojiProductStorage ps = adapter.getStorageMap().get(productId);
					ps.setStatus(-1);
					adapter.notifyDataSetChanged();
				}
				showErrorDialog(errMsg);
				break;

			default:
				Log.e(TAG, (new StringBuilder()).append("onActivityResult").append(" unknow request").toString());
			}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * state selects the merge: -1 and 1 replace storeData, 2 appends items and records the page
	 * count, and 0 or any other value changes nothing and returns early.
	 */
	private void updateStoreData(int state, EmojiGroupInfo detailList) {
		boolean upadteData = true;
		switch (state) {
		default:
			upadteData = false;
			break;

		case 0:
			upadteData = false;
			break;

		case 1:
			storeData = detailList;
			break;

		case 2:
			if (storeData == null) {
				storeData = new EmojiGroupInfo();
			}
			storeData.setLoadedCount(detailList.getCount());
			storeData.addItems(detailList.getItems());
			break;

		case -1:
			storeData = detailList;
			break;

		}
		if (storeData == null || !upadteData) {
			return;
		}
		// Banners are only updated when the header banner has a thumbnail URL. The full banner
		// list is preferred, then the single header, and otherwise the header view is hidden.
		if (storeData == null || storeData.getHeader() == null || storeData.getHeader().thumbUrl == null) {
			Log.d(TAG, "update store ui header failed. ");
		} else {
			headerProducts = (LinkedList) storeData.getBanners();
			if (headerProducts != null)
				adHeaderView.setBanners(headerProducts);
			else if (storeData.getHeader() != null) {
				headerProducts = new LinkedList();
				headerProducts.add(storeData.getHeader());
				adHeaderView.setBanners(headerProducts);
			} else {
				adHeaderView.setVisibility(View.GONE);
			}
		}
		// The adapter is given the merged store data on every accepted page.
		if (adapter != null)
			adapter.setGroupInfo(storeData);
	}

	/**
	 * Falls back to the generic purchase-failed text when the returned message is empty.
	 */
	private void showErrorDialog(String msg) {
		MMAlert.showAlert(this, TextUtils.isEmpty(msg) ? getString(StringIds.emoji_purchase_failed) : msg, "", new ErrorDialogListener(this));
	}

	/**
	 * The "delete_group" notice empties the adapter's product cache; every change then posts
	 * what=2001 to mHandler.
	 */
	@Override
	public final void onNotifyChange(String groupId) {
		if (!TextUtils.isEmpty(groupId) && groupId.equals("delete_group"))
			adapter.productCache.clear();
		mHandler.sendEmptyMessage(2001);
	}

	/**
	 * Records productId for later results, and only acts when the adapter's storage map has the
	 * product. The product's current status decides the next step.
	 */
	@Override
	public final void onProductClick(int position, String productId, String productSeriesId, String productPrice, String productCurrency,
			int productStatus, int actionTag, ProductActionCallback callback) {
		Log.d(TAG, "[onProductClick] productId:%s, productPrice:%s, productStatus:%d", productId,
				TextUtils.isEmpty(productPrice) ? "" : productPrice, productStatus);
		this.productId = productId;
		if (adapter != null && adapter.getStorageMap().containsKey(productId))
			switch (productStatus) {
			default:
				Log.w(TAG, "[onProductClick] unkonw product status");
				break;

			case -1:
				EmojiGroupItem vo = adapter.getGroupItem(position);
				// Flag bit 1 moves the product straight to 3 and invalidates the list without
				// starting an action.
				if ((vo.flag & 1) == 1) {
					EmojiProductStorage ps = adapter.getStorageMap().get(productId);
					ps.setStatus(3);
					adapter.notifyDataSetInvalidated(); // 没有东西，只是用来刷新
					return;
				}
				// Items without type bits 8 and 4 that have a price (domestic) or are overseas go
				// to 4, except overseas items without a Google price, which return to their last
				// status. Everything else goes to 3.
				if ((vo.type & 8) != 8 && (vo.type & 4) != 4 && (overseas || !TextUtils.isEmpty(vo.price))) {
					if (overseas) {
						EmojiProductStorage ps = adapter.getStorageMap().get(productId);
						if (TextUtils.isEmpty(ps.getGooglePrice())) {
							adapter.getStorageMap().get(productId).setStatus(ps.getLastStatus());
							adapter.startAction(adapter.getStorageMap().get(productId), callback);
						} else {
							adapter.getStorageMap().get(productId).setStatus(4);
							adapter.startAction(adapter.getStorageMap().get(productId), callback);
						}
						return;
					} else {
						adapter.getStorageMap().get(productId).setStatus(4);
						adapter.startAction(adapter.getStorageMap().get(productId), callback);
						return;
					}
				} else {
					adapter.getStorageMap().get(productId).setStatus(3);
					adapter.startAction(adapter.getStorageMap().get(productId), callback);
					return;
				}

			case 0:
			{
				adapter.getStorageMap().get(productId).setStatus(3);
				adapter.startAction(adapter.getStorageMap().get(productId), callback);
				break;
			}

			case 3:
			{
				// Statuses 3 and 5 start an exchange scene, mark the product 6 and report 10723
				// with the entrance scene.
				pendingExchangeScene = new EmojiDownloadScene(productId, productSeriesId);
				AccountManager.getSceneQueue().doScene(pendingExchangeScene);
				adapter.getStorageMap().get(productId).setStatus(6);
				adapter.startAction(adapter.getStorageMap().get(productId), callback);
				EmojiStatReporter.INSTANCE.report(10723, actionTag, 0, 1,
						entranceScene, productId);
				Log.d(TAG, "doScene ExchangeEmotionPackNetScene productId:%s", productId);
				break;
			}
			case 5:
			{
				pendingExchangeScene = new EmojiDownloadScene(productId, productSeriesId);
				AccountManager.getSceneQueue().doScene(pendingExchangeScene);
				adapter.getStorageMap().get(productId).setStatus(6);
				adapter.startAction(adapter.getStorageMap().get(productId), callback);
				EmojiStatReporter.INSTANCE.report(10723, actionTag, 0, 1,
						entranceScene, productId);
				Log.d(TAG, "doScene ExchangeEmotionPackNetScene productId:%s", productId);
				break;
			}

			case 10:
			{
				String msg = "";
				// Maps the stored error code to a specific message, with a generic one for unknown
				// codes.
				switch (adapter.getStorageMap().get(productId).getErrorCode()) {
				case 10234:
					msg = getString(StringIds.emoji_pay_error_10234);
					break;

				case 10233:
					msg = getString(StringIds.emoji_pay_error_10233);
					break;

				case 10235:
					msg = getString(StringIds.emoji_pay_error_10235);
					break;

				default:
					msg = getString(StringIds.emoji_pay_error_unknown);
					break;
				}
				MMAlert.showAlert(this, msg, null, null);
				break;
			}

			case 1:
			{
				adapter.getStorageMap().get(productId).setStatus(4);
				adapter.startAction(adapter.getStorageMap().get(productId), callback);
				break;
			}

			case 4:
			// fall through
			case 12:
			{
				// A wallet screen already open makes further clicks no-ops until a result or
				// onResume clears the flag.
				if (walletOpening)
					return;
				Intent intent = new Intent();
				intent.putExtra("key_product_id", productId);
				if (overseas) {
					// Overseas purchases send an empty currency type and only the price.
					intent.putExtra("key_currency_type", "");
					intent.putExtra("key_price", productPrice);
				} else {
					intent.putExtra("key_currency_type", productCurrency);
					intent.putExtra("key_price", productPrice);

				}
				// The result comes back to onActivityResult under IAP_OK.
				ModuleRouter.startPluginForResult(this, "wallet", ".ui.WalletIapUI", intent, IAP_OK);
				EmojiStatReporter.INSTANCE.report(10723, actionTag, 0, 0,
						entranceScene, productId);
				walletOpening = true;
				break;
			}
			case 11:
				// 11 is the loading status that queueProductDownloads sets.
				Log.w(TAG, "[onProductClick] cannot action when loading.");
				break;
			}
	}

	@Override
	public final void onFinishDownloadImage() {
		// Posts what=1001 to mHandler.
		mHandler.sendEmptyMessage(1001);
	}

	@Override
	public final void onExchangeStatus(String productId, int status, int progress, String cdnClientId) {
		Log.e(TAG, "[onExchange] productId:[%s] status:[%d] progress:[%d] cdnClientId:[%s]", productId, status, progress, cdnClientId);
		if (adapter != null && adapter.getStorageMap() != null && adapter.getStorageMap().containsKey(productId))
			if (status == 6) {
				adapter.getStorageMap().get(productId).setStatus(6);
				adapter.getStorageMap().get(productId).setProgress(progress);
				adapter.getStorageMap().get(productId).setCdnClientId(cdnClientId);
				mHandler.sendEmptyMessageDelayed(1000, 150L);
			} else {
				Log.d(TAG, "product status:%d", status);
				adapter.getStorageMap().get(productId).setStatus(status);
				adapter.getStorageMap().get(productId).setProgress(0);
				adapter.getStorageMap().get(productId).setCdnClientId(cdnClientId);
				mHandler.sendEmptyMessageDelayed(1000, 150L);
			}

	}

	/**
	 * Runs only overseas. It skips the same items onProductClick treats as not purchasable (type
	 * bits 8 or 4, flag bit 1), marks the rest loading (11), and sends their ids in one download
	 * call.
	 */
	private void queueProductDownloads(EmojiGroupInfo detailList) {
		if (!overseas || detailList == null)
			return;
		List productList = detailList.getItems();
		if (productList == null || productList.size() <= 0)
			return;
		int size = productList.size();
		ArrayList downloadList = new ArrayList();
		for (int i = 0; i < size; i++) {
			EmojiGroupItem vo = (EmojiGroupItem) productList.get(i);
			if ((vo.type & 8) == 8 || (vo.type & 4) == 4) {
				continue;
			}
			if ((vo.flag & 1) == 1) {
				continue;
			}
			downloadList.add(vo.productId);
			if (adapter != null) {
				EmojiProductStorage ps = adapter.getProductStorage(vo.productId);
				if (ps != null)
					ps.setLoadingStatus(11);
			}
		}
		if (downloadList.size() > 0) {
			EmojiDownloader.download(this, (String[]) downloadList.toArray(new String[downloadList.size()]), downloadListener);
		}
	}

	/**
	 * Static, so it holds no activity reference. It saves items and banners for what=4001, the
	 * code onSceneEnd posts to cacheSaveHandler, and ignores other codes and null payloads.
	 */
	public static void handleCacheMessage(Message msg) {
		switch (msg.what) {
		case 4001:
			EmojiGroupInfo detailList = (EmojiGroupInfo) msg.obj;
			if (detailList != null) {
				Log.e(TAG, "tomas save EmoijStoreUI Cache: list:%d, banner:%d", detailList.getItems().size(), detailList.getBanners().size());
				EmojiManager.getCache().saveCache(detailList.getItems(), detailList.getBanners());
			}
			break;
		default:
			break;
		}
	}

}
