/*
 * Drives the mall home screen, and also acts as a pass-through screen that opens one function
 * directly. When the intent carries key_func_id, onCreate skips the view setup, and onResume uses
 * MallDataManager's cached function list or fires a MallFunctionScene, then opens a function, sets
 * a result and finishes. Otherwise onCreate builds the views, onResume reads bankcard state from
 * WalletManager and the function and news lists from MallDataManager, fetching whichever is
 * missing, and updateView picks between the news layout and the function layout. Scene callbacks
 * store fetched lists, and every finish also starts the launcher.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.PluralIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.platformtools.ImageLoader;
import com.norsatec.mm.platformtools.ImageLoaderCallback;
import com.norsatec.mm.plugin.mall.model.MallConfig;
import com.norsatec.mm.plugin.mall.model.MallDataManager;
import com.norsatec.mm.plugin.mall.model.MallFunction;
import com.norsatec.mm.plugin.mall.model.MallFunctionScene;
import com.norsatec.mm.plugin.mall.model.MallNews;
import com.norsatec.mm.plugin.mall.model.MallReporter;
import com.norsatec.mm.plugin.mall.ui.recharge.MallRechargeUI;
import com.norsatec.mm.plugin.report.service.EmojiStatReporter;
import com.norsatec.mm.plugin.wallet.model.Bankcard;
import com.norsatec.mm.plugin.wallet.model.BankcardListScene;
import com.norsatec.mm.plugin.wallet.model.WalletManager;
import com.norsatec.mm.plugin.wallet.model.WalletScene;
import com.norsatec.mm.plugin.wallet.ui.WalletBaseUI;
import com.norsatec.mm.plugin.wallet.ui.WalletImageRequest;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.ui.base.MMToast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Overrides the WalletBaseUI scene callbacks onWalletSceneEnd and onOtherSceneEnd, and implements
 * ImageLoaderCallback to receive the news icons.
 */
public class MallIndexUI extends WalletBaseUI implements ImageLoaderCallback
{
    private View emptyView;
    /**
     * Filled from WalletManager in onResume or from a BankcardListScene result; its size sets
     * mCount.
     */
    private ArrayList bankcardList;
    Bankcard bankcard;
    /**
     * Comes from MallDataManager's cache or the latest MallFunctionScene result; findFunctionById
     * searches it.
     */
    ArrayList functionList;
    /**
     * Number of bankcards, 0 when bankcardList is null; updateView shows the count text only when
     * it is above 1.
     */
    private int mCount;
    /**
     * Read again from config key 204801 on each updateView; the unread text shows only when it is
     * positive.
     */
    private int unreadCount;
    private int createTime;
    /**
     * Holds MallNews entries; updateView reads at most the first three.
     */
    private List newsList;
    /**
     * Icon URLs requested for the three news cards; onImageLoaded compares a delivered URL against
     * these to choose the image view.
     */
    private String newsIconUrl1;
    private String newsIconUrl2;
    private String newsIconUrl3;
    /**
     * Taken from the key_func_id extra; a non-empty value switches the screen into direct-open
     * mode (see hasFuncId).
     */
    private String funcId;
    private ListView functionListView;
    private FunctionAdapter functionAdapter;
    private TextView unreadText;
    ImageView newsImage1;
    ImageView newsImage2;
    ImageView newsImage3;
    private TextView newsText1;
    private TextView newsText2;
    private TextView newsText3;
    private ListView productListView;
    private TextView productEmptyText;
    private ProductAdapter productAdapter;
    private TextView bankcardHintText;
    private TextView bankcardCountText;
    private Button btnAction;
    private android.view.View.OnClickListener itemClickListener;

    public MallIndexUI() {
        bankcardList = null;
        bankcard = null;
        functionList = null;
        mCount = 0;
        unreadCount = 0;
        // Milliseconds divided by 1000 gives seconds, then narrowed to int.
        createTime = (int) (System.currentTimeMillis() / 1000L);
        newsList = null;
        newsIconUrl1 = null;
        newsIconUrl2 = null;
        newsIconUrl3 = null;
        funcId = null;
        functionListView = null;
        functionAdapter = null;
        unreadText = null;
        newsImage1 = null;
        newsImage2 = null;
        newsImage3 = null;
        newsText1 = null;
        newsText2 = null;
        newsText3 = null;
        productListView = null;
        productEmptyText = null;
        productAdapter = null;
        bankcardHintText = null;
        bankcardCountText = null;
        itemClickListener = new ItemClickListener(this);
    }

    // Lets the listener classes of this package start a function selection.
    static boolean selectFunction(MallIndexUI ui, MallFunction function) {
        return ui.doSelectFunction(function);
    }

    /**
     * Registers for results of scene type 495, which onOtherSceneEnd treats as a
     * MallFunctionScene; onDestroy removes the same listener, so the two calls must stay paired.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AccountManager.getSceneQueue().addSceneEndListener(495, this);
        funcId = getIntent().getStringExtra("key_func_id");
        // In direct-open mode initView never runs, so views such as btnAction stay null; the other
        // branch of onResume and updateView depend on initView having run.
        if (!hasFuncId()) {
            // 0 is View.VISIBLE.
            getContentView().setVisibility(0);
            Log.d("MicroMsg.MallIndexUI", "index Oncreate");
            setMMTitle(StringIds.MALL_TITLE);
            initView();
            MallReporter.reportOpen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a set account the screen closes at once, and finish also starts the launcher.
        if (!AccountManager.isUinSet()) {
            Log.v("MicroMsg.MallIndexUI", "MMCore is not ready");
            finish();
            return;
        }
        // Ends up true only when a bankcard fetch was sent and no usable function list is cached;
        // updateView is then skipped for now.
        boolean waiting = false;
        if (hasFuncId()) {
            functionList = MallDataManager.getInstance().getFunctionList();
            // The cache is used only when non-empty and MallDataManager.dirty is false; otherwise
            // a scene fetches the list and onOtherSceneEnd finishes the screen.
            if (functionList != null && functionList.size() > 0 && !MallDataManager.dirty) {
                // findFunctionById gives null for an unknown id, and doSelectFunction then shows
                // an error toast; the result is -1 (RESULT_OK) in both cases.
                doSelectFunction(findFunctionById(funcId));
                setResult(-1);
                finish();
            } else {
                try {
                    // The scene carries the app id, function id and URL extras; an encoding
                    // failure ends the screen with result 0 (RESULT_CANCELED).
                    doScene(new MallFunctionScene(MallConfig.getSessionKey(), getIntent().getStringExtra("key_app_id"), funcId, getIntent().getStringExtra("key_url")));
                } catch (UnsupportedEncodingException e) {
                    setResult(0);
                    finish();
                }
            }
        } else {
            // A wallet that is loading or has status -1 counts as not ready: the action button is
            // disabled and a BankcardListScene is sent, whose result onWalletSceneEnd stores.
            if (!WalletManager.getInstance().isLoading() && WalletManager.getInstance().getStatus() != -1) {
                btnAction.setEnabled(true);
                bankcardList = WalletManager.getInstance().getBankcardList();
                bankcard = WalletManager.getInstance().findBankcard(null);
                if (bankcardList != null)
                    mCount = bankcardList.size();
                else
                    mCount = 0;
            } else {
                btnAction.setEnabled(false);
                doScene(new BankcardListScene(null));
                waiting = true;
            }
            // The view is refreshed now unless both the bankcard list and the function list are still being fetched.
            if (MallDataManager.getInstance().getFunctionList() != null && !MallDataManager.dirty) {
                functionList = MallDataManager.getInstance().getFunctionList();
                newsList = MallDataManager.getInstance().getNewsList();
                waiting = false;
            } else {
                // onOtherSceneEnd only stores the returned lists and does not call updateView
                // itself.
                doScene(new MallFunctionScene(MallConfig.getSessionKey()));
            }
            if (!waiting)
                updateView();
            Log.d("MicroMsg.MallIndexUI", "index onResume");
        }
    }

    @Override
    public void onDestroy() {
        AccountManager.getSceneQueue().removeSceneEndListener(495, this);
        super.onDestroy();
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.MALL_INDEX_LAYOUT;
    }

    @Override
    protected final void initView() {
        Log.d("MicroMsg.MallIndexUI", "index initView");
        findViewById(ViewIds.ROOT_VIEW).setBackgroundResource(DrawableIds.ROOT_BG);
        setNavButton(DrawableIds.NAV_BACK_ICON, new NavClickListener(this));
        setOptionButtonListener(new RightActionListener(this));
        btnAction = (Button) findViewById(ViewIds.ACTION_BUTTON);
        btnAction.setOnClickListener(new ActionClickListener(this));
        unreadText = (TextView) findViewById(ViewIds.UNREAD_TEXT);
        unreadText.setOnClickListener(new HeaderClickListener(this));
        functionListView = (ListView) findViewById(ViewIds.FUNCTION_LIST);
        functionAdapter = new FunctionAdapter(this);
        functionListView.setAdapter(functionAdapter);
        functionListView.setOnItemClickListener(new FunctionItemClickListener(this));
        emptyView = findViewById(ViewIds.empty);
        newsImage1 = (ImageView) findViewById(ViewIds.NEWS_IMAGE_1);
        newsImage2 = (ImageView) findViewById(ViewIds.NEWS_IMAGE_2);
        newsImage3 = (ImageView) findViewById(ViewIds.NEWS_IMAGE_3);
        newsText1 = (TextView) findViewById(ViewIds.NEWS_TEXT_1);
        newsText2 = (TextView) findViewById(ViewIds.NEWS_TEXT_2);
        newsText3 = (TextView) findViewById(ViewIds.NEWS_TEXT_3);
        productEmptyText = (TextView) findViewById(ViewIds.PRODUCT_EMPTY_TEXT);
        productListView = (ListView) findViewById(ViewIds.PRODUCT_LIST);
        productAdapter = new ProductAdapter(this);
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(new ProductItemClickListener(this));
        bankcardHintText = (TextView) findViewById(ViewIds.BANKCARD_HINT_TEXT);
        bankcardCountText = (TextView) findViewById(ViewIds.BANKCARD_COUNT_TEXT);
        bankcardCountText.setOnClickListener(new BankcardClickListener(this));
    }

    /**
     * Chooses one of three layouts from WalletManager state. While loading or at status -1 it
     * hides both lists and disables the action button; at status 0 with showNews set it shows the
     * empty view and fills the news cards; otherwise it shows the function list and the bankcard
     * area. Adapters and the unread text are refreshed in every case.
     */
    private void updateView() {
        if (!WalletManager.getInstance().isLoading() && WalletManager.getInstance().getStatus() != -1) {
            if (WalletManager.getInstance().getStatus() == 0 && MallDataManager.getInstance().showNews) {
                Log.i("MicroMsg.MallIndexUI", (new StringBuilder()).append("updateView not reg mNewsList : ").append(newsList).toString());
                // Passes 4, View.INVISIBLE, where other views in this method use 8, View.GONE.
                setBankcardAreaVisibility(4);
                btnAction.setEnabled(true);
                emptyView.setVisibility(0);
                functionListView.setVisibility(8);
                int newsCount;
                // A list with more than three entries fills the three cards from its first three.
                if (newsList != null)
                    newsCount = newsList.size();
                else
                    newsCount = 0;
                // The cases fall through so that every available news slot gets filled.
                switch (Math.min(newsCount, 3)) {
                    // With no news items every card is left untouched, keeping whatever listener
                    // and visibility it had before.
                    default:
                        break;

                    case 3:
                        // Example: with two news items the switch enters at case 2, filling card 2
                        // from index 1 and then card 1 from index 0, and card 3 is left as it was.
                        MallNews thirdNews = (MallNews) newsList.get(2);
                        newsIconUrl3 = thirdNews.activityIconLink;
                        // The bitmap returned now is shown at once; onImageLoaded later hands a
                        // bitmap delivered for the same URL to this view.
                        if (!Convert.isNullOrNil(newsIconUrl3)) {
                            newsImage3.setImageBitmap(ImageLoader.loadBitmap(new WalletImageRequest(newsIconUrl3)));
                        }
                        if (!Convert.isNullOrNil(thirdNews.activityMsg))
                            newsText3.setText(thirdNews.activityMsg);
                        MallFunction thirdFunction = findFunctionById(thirdNews.functionId);
                        // A news item whose function id is not in functionList gets no click
                        // listener, and its card's visibility is left unchanged.
                        if (thirdFunction != null) {
                            android.view.View thirdCard = findViewById(ViewIds.NEWS_CARD_VIEW_3);
                            thirdCard.setOnClickListener(new NewsCard3ClickListener(this, thirdFunction));
                            thirdCard.setVisibility(0);
                            findViewById(ViewIds.NEWS_ACTION_3).setOnClickListener(new NewsAction3ClickListener(this, thirdFunction));
                        }
                    case 2:
                        MallNews secondNews = (MallNews) newsList.get(1);
                        newsIconUrl2 = secondNews.activityIconLink;
                        if (!Convert.isNullOrNil(newsIconUrl2)) {
                            newsImage2.setImageBitmap(ImageLoader.loadBitmap(new WalletImageRequest(newsIconUrl2)));
                        }
                        if (!Convert.isNullOrNil(secondNews.activityMsg))
                            newsText2.setText(secondNews.activityMsg);
                        MallFunction secondFunction = findFunctionById(secondNews.functionId);
                        if (secondFunction != null) {
                            android.view.View secondCard = findViewById(ViewIds.NEWS_CARD_VIEW_2);
                            secondCard.setOnClickListener(new NewsCard2ClickListener(this, secondFunction));
                            secondCard.setVisibility(0);
                            findViewById(ViewIds.NEWS_ACTION_2).setOnClickListener(new NewsAction2ClickListener(this, secondFunction));
                        }
                    case 1:
                        MallNews firstNews = (MallNews) newsList.get(0);
                        newsIconUrl1 = firstNews.activityIconLink;
                        if (!Convert.isNullOrNil(newsIconUrl1)) {
                            newsImage1.setImageBitmap(ImageLoader.loadBitmap(new WalletImageRequest(newsIconUrl1)));
                        }
                        if (!Convert.isNullOrNil(firstNews.activityMsg))
                            newsText1.setText(firstNews.activityMsg);
                        MallFunction firstFunction = findFunctionById(firstNews.functionId);
                        if (firstFunction != null) {
                            final android.view.View firstCard = findViewById(ViewIds.NEWS_CARD_VIEW_1);
                            firstCard.setOnClickListener(new NewsCard1ClickListener(this, firstFunction));
                            firstCard.setVisibility(0);
                            findViewById(ViewIds.NEWS_ACTION_1).setOnClickListener(new NewsAction1ClickListener(this, firstFunction));
                        }
                        break;
                }
                // Registers this activity as the loader's callback; onImageLoaded matches
                // delivered URLs against the three fields set above.
                com.norsatec.mm.platformtools.ImageLoader.setCallback(this);
            } else {
                // Status 0 reaches this branch only when showNews is off, and the bankcard area is
                // then made invisible while the function list shows.
                if (WalletManager.getInstance().getStatus() == 0)
                    setBankcardAreaVisibility(4);
                else
                    setBankcardAreaVisibility(0);
                Log.i("MicroMsg.MallIndexUI", (new StringBuilder()).append("updateView registered! bankcard count:").append(mCount).toString());
                int functionCount;
                if (functionList != null)
                    functionCount = functionList.size();
                else
                    functionCount = 0;
                Log.d("MicroMsg.MallIndexUI", (new StringBuilder()).append("function count:").append(functionCount).toString());
                btnAction.setEnabled(true);
                emptyView.setVisibility(8);
                functionListView.setVisibility(0);
                // Example: with 3 cards the formatted count text shows; with 1 it is hidden; with
                // 0 both the count and the hint are hidden.
                if (mCount > 0) {
                    if (mCount > 1) {
                        bankcardCountText.setText(String.format(getString(StringIds.BANKCARD_COUNT_FORMAT), new Object[]{
                                Integer.valueOf(mCount)
                        }));
                        bankcardCountText.setVisibility(0);
                    } else {
                        bankcardCountText.setVisibility(8);
                    }
                    if (bankcard != null) {
                        // The hint shows only when the chosen card's id equals the wallet's
                        // current bankcard id.
                        String currentBankcardId = bankcard.bankcardId;
                        if (currentBankcardId.equals(WalletManager.getInstance().getCurrentBankcardId()))
                            bankcardHintText.setVisibility(0);
                        else
                            bankcardHintText.setVisibility(8);
                    } else {
                        bankcardHintText.setVisibility(8);
                    }
                } else {
                    bankcardCountText.setVisibility(8);
                    bankcardHintText.setVisibility(8);
                }
                // The product list follows the function list, and its empty text shows only when
                // the list is empty.
                if (functionList != null && functionList.size() > 0) {
                    productListView.setVisibility(0);
                    productEmptyText.setVisibility(8);
                } else {
                    productListView.setVisibility(8);
                    productEmptyText.setVisibility(0);
                }
            }
        } else {
            // Reached while the wallet is loading or its status is -1.
            Log.i("MicroMsg.MallIndexUI", "updateView reg status unknown!");
            setBankcardAreaVisibility(4);
            btnAction.setEnabled(false);
            emptyView.setVisibility(8);
            functionListView.setVisibility(8);
        }
        // Both adapters are notified in every branch, so list contents refresh even while the
        // lists are hidden.
        productAdapter.notifyDataSetChanged();
        functionAdapter.notifyDataSetChanged();
        // Reads config key 204801 as an Integer with 0 as the fallback value; the plural resource
        // chooses the wording for the count.
        unreadCount = Convert.toInt((Integer) AccountManager.getAccountStorage().getConfigStorage().get(204801), 0);
        if (unreadCount > 0) {
            unreadText.setText(getResources().getQuantityString(PluralIds.UNREAD_COUNT_PLURAL, unreadCount, new Object[]{
                    Integer.valueOf(unreadCount)
            }));
            unreadText.setVisibility(0);
        } else {
            unreadText.setVisibility(8);
        }
    }

    /**
     * Opens a function by one of two routes and returns whether anything was started. The
     * mobile-recharge URL opens MallRechargeUI with the whole function as an extra; any other
     * function with a non-empty rawUrl opens the web view plugin; anything else returns false. A
     * null function shows a toast and returns false. Both reports are sent before routing, so a
     * click is counted even when no screen opens.
     */
    private boolean doSelectFunction(MallFunction function) {
        boolean opened = true;
        if (function != null) {
            EmojiStatReporter.INSTANCE.report(10881, function.funcId);
            MallReporter.getInstance().reportFunctionClick(function.funcId);
            // The URL must match exactly; with the constant on the left, a null funcUrl just fails
            // the match.
            if ("wxpay://bizmall/mobile_recharge".equals(function.funcUrl)) {
                Intent rechargeIntent = new Intent(this, MallRechargeUI.class);
                // MallFunction is Parcelable, so the entry with its nested news is written into
                // the intent.
                rechargeIntent.putExtra("key_func_info", function);
                startActivity(rechargeIntent);
            } else if (!Convert.isNullOrNil(function.rawUrl)) {
                Intent intent = new Intent();
                intent.putExtra("rawUrl", function.rawUrl);
                intent.putExtra("showShare", false);
                intent.putExtra("geta8key_username", AccountSettings.getUsername());
                intent.putExtra("pay_channel", 1);
                ModuleRouter.startPluginActivity(this, "webview", "com.norsatec.mm.ui.tools.WebViewUI", intent);
            } else {
                Log.w("MicroMsg.MallIndexUI", "doSelectFunction no jump");
                opened = false;
            }
        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            MMToast.makeText(this, "fuction list error", 1).show();
            opened = false;
        }
        return opened;
    }

    /**
     * Linear search for the first entry whose funcId equals id; a null list, an empty id or no
     * match gives null. Example: for entries with ids "a" and "b" and id "b", the loop stops at
     * the second entry and returns it.
     */
    private MallFunction findFunctionById(String id) {
        MallFunction result = null;
        Iterator iterator;
        if (functionList == null || Convert.isNullOrNil(id))
            return result;
        iterator = functionList.iterator();
        MallFunction candidate;
        do {
            if (!iterator.hasNext())
                return null;
            candidate = (MallFunction) iterator.next();
        } while (!id.equals(candidate.funcId));
        result = candidate;
        return result;
    }

    @Override
    protected final boolean onRefreshData() {
        updateView();
        return true;
    }

    @Override
    protected final boolean hasFuncId() {
        return !Convert.isNullOrNil(funcId);
    }

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap) {
        if (url.equals(newsIconUrl1))
            newsImage1.post(new NewsImage1Runnable(this, bitmap));
        else if (url.equals(newsIconUrl2))
            newsImage2.post(new NewsImage2Runnable(this, bitmap));
        else if (url.equals(newsIconUrl3))
            newsImage3.post(new NewsImage3Runnable(this, bitmap));
    }

    @Override
    public final boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public final boolean onWalletSceneEnd(int i, int j, String s, WalletScene scene) {
        boolean flag = false;
        Log.d("MicroMsg.MallIndexUI", "onWalletSceneEnd");
        if (i == 0 && j == 0 && (scene instanceof BankcardListScene)) {
            // isRegistered is only logged.
            int isReg = ((BankcardListScene) scene).isRegistered;
            bankcardList = ((BankcardListScene) scene).bankcardList;
            bankcard = WalletManager.getInstance().findBankcard(null);
            if (bankcardList != null)
                mCount = bankcardList.size();
            else
                mCount = 0;
            Log.d("MicroMsg.MallIndexUI", (new StringBuilder()).append("isReg:").append(isReg).append(", mCount:").append(mCount).toString());
            flag = true;
        }
        return flag;
    }

    /**
     * Maps a background image URL to a bundled drawable id by exact match against six known
     * strings; any other string, null included, gives -1.
     */
    public static int getBankcardBgRes(String s) {
        int i;
        if ("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_bule_bg.9_v2.png".equals(s))
            i = DrawableIds.BANKCARD_BG_BLUE;
        else if ("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_green_bg.9_v2.png".equals(s))
            i = DrawableIds.BANKCARD_BG_GREEN;
        else if ("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_hbule_bg.9_v2.png".equals(s))
            i = DrawableIds.BANKCARD_BG_HBLUE;
        else if ("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_purple_bg.9_v2.png".equals(s))
            i = DrawableIds.BANKCARD_BG_PURPLE;
        else if ("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_red_bg.9_v2.png".equals(s))
            i = DrawableIds.BANKCARD_BG_RED;
        else if ("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_yellow_bg.9_v2.png".equals(s))
            i = DrawableIds.BANKCARD_BG_YELLOW;
        else
            i = -1;
        return i;
    }

    /**
     * Builds a NinePatchDrawable bounded to the bitmap's width and height when the bitmap carries
     * a valid nine-patch chunk, else a plain BitmapDrawable; a null bitmap or any exception gives
     * null.
     */
    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        Drawable drawable;
        if (bitmap == null) {
            drawable = null;
        } else {
            try {
                byte chunk[] = bitmap.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(chunk)) {
                    drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                } else {
                    drawable = new BitmapDrawable(bitmap);
                }
            } catch (Exception exception) {
                Log.e("MicroMsg.MallIndexUI", exception.getMessage());
                drawable = null;
            }
        }
        return drawable;
    }

    @Override
    public final boolean onOtherSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        Log.d("MicroMsg.MallIndexUI", "onOtherSceneEnd");
        switch (scene.getType()) {
            case 495:
                MallFunctionScene functionScene = (MallFunctionScene) scene;
                if (hasFuncId()) {
                    if (errType == 0 && errCode == 0 && functionScene.functionList != null && functionScene.functionList.size() > 0) {
                        doSelectFunction((MallFunction) functionScene.functionList.get(0));
                        setResult(-1);
                        finish();
                    } else {
                        setResult(0);
                        finish();
                    }
                } else {
                    functionList = functionScene.functionList;
                    newsList = functionScene.newsList;
                    MallReporter.getInstance().reportFunctionList(functionList);
                }
                return true;
            default:
                return super.onOtherSceneEnd(errType, errCode, errMsg, scene);
        }
    }

    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent();
        intent.addFlags(0x4000000);
        intent.putExtra("preferred_tab", 3);
        ModuleRouter.startPluginActivity(this, null, "com.norsatec.mm.ui.LauncherUI", intent);
    }
}
