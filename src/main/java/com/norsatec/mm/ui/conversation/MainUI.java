/*
 * Shows the conversation-list tab: a ListView fed by ConversationAdapter, with a stack of header
 * views above it (search bar, backup banner, network warning, music banner and ad list) and a
 * listen-mode notice laid over the container. onTabCreate builds the views through
 * resetConversationView, registers this tab and the adapter with the account storages and event
 * center, and may queue an init scene. onTabResume builds the ad adapter and applies the settings,
 * onTabPause saves the refresh flag, and onTabDestroy removes what onTabCreate registered.
 * onSceneEnd ends that init scene, closes dialogs and sends errors to the shared error helpers.
 * onTabBackground drops adapters and drawables, and onTabForeground puts them back.
 */
package com.norsatec.mm.ui.conversation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.autogen.events.DeleteEntryEvent;
import com.norsatec.mm.plugin.backup.ui.BakchatBannerView;
import com.norsatec.mm.pluginsdk.ui.VoiceSearchLayout;
import com.norsatec.mm.pluginsdk.ui.ScrollPauseListener;
import com.norsatec.mm.protocal.ProtocolInfo;
import com.norsatec.mm.protocal.protobuf.ModContact;
import com.norsatec.mm.protocal.protobuf.ProtoBuffer;
import com.norsatec.mm.protocal.protobuf.ProtoString;
import com.norsatec.mm.ui.LauncherUI;
import com.norsatec.mm.ui.NetErrorHandler;
import com.norsatec.mm.ui.SceneErrorHelper;
import com.norsatec.mm.ui.TabChildUI;
import com.norsatec.mm.ui.tools.SearchBar;
import com.norsatec.mm.ui.player.MusicBannerView;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.model.AccountStorageListener;
import com.norsatec.mm.model.ContactHelper;
import com.norsatec.mm.model.MsgDeleter;
import com.norsatec.mm.model.MusicPlayerListener;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.modelbase.SceneProgressListener;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.modelfriend.BindState;
import com.norsatec.mm.modelfriend.MobileFriendLogic;
import com.norsatec.mm.modelfriend.NetSceneUploadMobileContact;
import com.norsatec.mm.avatar.AvatarChangeListener;
import com.norsatec.mm.avatar.AvatarLogic;
import com.norsatec.mm.network.NetworkChangeListener;
import com.norsatec.mm.platformtools.PlatformConfig;
import com.norsatec.mm.platformtools.TestFlags;
import com.norsatec.mm.pluginsdk.AdStatusListener;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.sdk.event.EventCenter;
import com.norsatec.mm.sdk.event.IListener;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.MainThread;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.sdk.platformtools.PrefUtil;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.ClearChatOplog;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.storage.Conversation;
import com.norsatec.mm.storage.MsgInfo;
import com.norsatec.mm.storage.OplogItem;
import com.norsatec.mm.sync.NetSceneInit;
import com.norsatec.mm.compatible.util.TimeCounter;
import com.norsatec.mm.cache.CacheManager;
import com.norsatec.mm.smiley.SpanHelper;
import com.norsatec.mm.advert.AdInfo;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.MMAlertDialog;
import com.norsatec.mm.ui.base.LoadingDialog;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.features.DeviceFeatures;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * One object serves as the storage, avatar, scene-end, scene-progress, ad-status and event
 * listener. onTabCreate and onTabResume register it with each source, and onTabPause and
 * onTabDestroy remove it again.
 */
public class MainUI extends TabChildUI implements AccountStorageListener, AvatarChangeListener, SceneEndListener,
        SceneProgressListener, AdStatusListener, EventListener
{
    /**
     * Static, so the value outlives any one MainUI instance. Once onSceneEnd sets it, the extra
     * NetSceneInit(5) for errType 4 and errCode -17 is never queued again while the class stays
     * loaded.
     */
    private static boolean hasShownRegPwdTip = false;
    /**
     * Found in resetConversationView, which adds listenNotifyView to it. The next reset removes
     * that view first, so the container never holds two copies.
     */
    private ViewGroup mainContainer;
    
    TextView emptyConversationTv;
    ListView conversationListView;
    /**
     * Built anew on each resetConversationView. The same object is registered as the
     * conversation-storage and cache listener in onTabCreate, and it must be the one removed in
     * onTabDestroy.
     */
    ConversationAdapter conversationAdapter;
    
    private View footerView;
    /**
     * Inflated from adlist_item and added as the last list header. adListView is looked up inside
     * it.
     */
    private View adHeaderView;
    
    private ADListView adListView;
    /**
     * Stays null until the first onTabResume, which creates a new one on every resume. Until then
     * refreshAdAndNetWarn returns without doing anything.
     */
    private AdAdapter adListAdapter;
    
    private ImageView titleLine1;
    private ImageView titleLine2;
    private ImageView titleLine3;
    private TextView titleComposeTv;
    private TextView titleReceiverTv;
    private TextView titleListenTv;
    private TextView titleKeyboardTv;
    private ImageView chatRecordIcon;
    private TextView titleQrcodeTv;
    private View titleBarView;
    /**
     * A strip 70 pixels high, added on top of mainContainer and hidden at first.
     * hideListenModeNotify fades it out.
     */
    ViewGroup listenNotifyView;
    private ImageView listenNotifyImage;
    private TextView listenNotifyText;
    private ImageView webWechatIcon1;
    private ImageButton listenNotifyBtn;
    private View searchHeaderView;
    private View contactsHeaderView;
    TextView emptySearchTv;
    VoiceSearchLayout voiceSearchLayout;
    private BakchatBannerView bakchatBannerView;
    private TextView titleCountTv;
    private ImageView webWechatGoIcon;
    private ImageView notDisturbIcon;
    private ImageView webWechatIcon2;
    private ImageView netWarnIcon;
    /**
     * Holds the header slot that refreshAdAndNetWarn shares with the ad list. When it reports a
     * network state, the ad list is hidden.
     */
    NetWarnView netWarnView;
    MusicBannerView musicBannerView;
    private View musicBannerContainer;
    private ImageView musicIcon;
    private ImageView bottleCloseIcon;
    
    /**
     * Set while a chat deletion shows its waiting dialog. It is dismissed and cleared by the first
     * onSceneEnd that arrives while no init is running, or by onTabDestroy.
     */
    ProgressDialog progressDialog;
    LoadingDialog loadingDialog;
    /**
     * Holds the error dialog from NetErrorHandler. Every scene end dismisses the previous one
     * before it may show a new one.
     */
    private MMAlertDialog tipDialog;
    
    Animation fadeOutAnim;
    /**
     * Username that the context menu and its actions work on. It must be set, together with
     * selectedConversation, before the menu opens.
     */
    String talker;
    Conversation selectedConversation;
    
    private IListener emojiDescListener;
    /**
     * Created in onTabCreate but not acquired there. onTabResume acquires it while initializing,
     * and onTabPause or the end of the init scene releases it.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * True from the moment onTabCreate queues initScene until onSceneEnd receives that same scene
     * object.
     */
    boolean initializing;
    /**
     * Reset in every onTabCreate, so the set-password prompt can show again once per tab creation.
     */
    private boolean hasShownPwdDialog;
    /**
     * Saved under config key 12296 in onTabPause and read back in onTabResume, so it survives a
     * pause.
     */
    boolean needRefreshOnResume;
    /**
     * refreshAdAndNetWarn hides netWarnView only when this is true and netWarnDismissed is false.
     */
    boolean netWarnShown;
    boolean netWarnDismissed;
    /**
     * Chooses which speaker or receiver icons and text onTabForeground puts back.
     */
    private boolean voiceMode;
    
    /**
     * Added to the main looper's queue in onTabCreate, so it runs whenever that queue goes idle.
     */
    MessageQueue.IdleHandler idleHandler;
    
    private int unreadCount;
    SearchBar searchBar;
    /**
     * Timer(true) runs its thread as a daemon, so that thread does not keep the process alive.
     * onTabCreate replaces it with a fresh one.
     */
    private Timer timer;
    /**
     * The MainHandler set in the constructor is replaced by a ReloadHandler in onTabCreate.
     */
    Handler handler;
    AutoHideTask autoHideTask;
    
    /**
     * onSceneEnd compares it by identity with the finished scene. Other scenes of the same type
     * therefore do not end the init.
     */
    NetSceneInit initScene;
    /**
     * Reset just before the init scene is queued, so the elapsed time logged in onSceneEnd covers
     * the init alone.
     */
    TimeCounter initTimer;
    private NetworkChangeListener networkListener;
    private MusicPlayerListener musicListener;
    
    /**
     * onTabDestroy clears its pending callbacks and sets it to null before the search bar is
     * destroyed, so no delayed message reaches a destroyed search bar.
     */
    Handler delayHandler;
    ScrollPauseListener scrollListener;
    IListener tabDoubleClickListener;
    /**
     * Set through markPendingDelete and cleared when deleteConversation starts the chat-room or
     * plain-contact path.
     */
    boolean pendingDelete;
    Handler handlerPlaceholder;
    
    /**
     * Sets the starting state. onTabCreate rebuilds the timer, handler and network listener, so
     * the ones made here are used only until the first onTabCreate.
     */
    public MainUI()
    {
        progressDialog = null;
        tipDialog = null;
        talker = "";
        selectedConversation = null;
        netWarnView = null;
        emojiDescListener = null;
        wakeLock = null;
        initializing = false;
        hasShownPwdDialog = false;
        needRefreshOnResume = false;
        netWarnShown = false;
        netWarnDismissed = false;
        voiceMode = false;
        searchBar = null;
        unreadCount = 0;
        initScene = null;
        initTimer = new TimeCounter();
        timer = new Timer(true);
        handler = new MainHandler(this);
        autoHideTask = null;
        networkListener = new NetworkListener(this);
        musicListener = null;
        delayHandler = new DelayHandler(this);
        scrollListener = new ScrollPauseListener(new ScrollCallback(this));
        tabDoubleClickListener = new TabDoubleClickListener(this);
        pendingDelete = false;
        handlerPlaceholder = new PlaceholderHandler(this);
    }
    
    // The static helpers below are called by the listener classes of this package.
    static void hideListenModeNotify(final MainUI ui) {
        // The fade-out animation is loaded once and kept for later calls.
        if (ui.fadeOutAnim == null) {
            ui.fadeOutAnim = AnimationUtils.loadAnimation(ui.thisActivity(), R.anim.alpha_out);
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The fade plays only when the notice was
        // showing, so a second call does not replay it.
        if (ui.listenNotifyView.getVisibility() == 0) {
            ui.listenNotifyView.setVisibility(8);
            ui.listenNotifyView.startAnimation(ui.fadeOutAnim);
        }
        // Cancels any pending auto-hide task so it cannot run again after the notice has been
        // hidden here.
        if (ui.autoHideTask != null) {
            ui.autoHideTask.cancel();
            ui.autoHideTask = null;
        }
    }
    
    /**
     * In search mode nothing changes, because the search results have their own empty text.
     * Otherwise a count of 0 or less shows emptyConversationTv and hides the list, and a count of
     * 3 shows the list and hides the text.
     */
    static void updateEmptyView(final MainUI ui, final int count) {
        if (!ui.conversationAdapter.isSearchMode()) {
            if (count <= 0) {
                ui.emptyConversationTv.setVisibility(0);
                ui.conversationListView.setVisibility(8);
            }
            else {
                ui.conversationListView.setVisibility(0);
                ui.emptyConversationTv.setVisibility(8);
            }
        }
    }
    
    /**
     * Queues the upload only when three things hold: an account uin is set, the binding state is
     * SUCC, and the contacts are not marked as uploaded yet. In any other case nothing happens.
     */
    static void uploadMobileContactsIfBound() {
        if (AccountManager.isUinSet() && MobileFriendLogic.getBindState() == BindState.SUCC
                && !MobileFriendLogic.isUploaded()) {
            final NetSceneUploadMobileContact scene = new NetSceneUploadMobileContact(MobileFriendLogic.getUploadList(),
                    MobileFriendLogic.getDeleteList());
            AccountManager.getSceneQueue().doScene(scene);
        }
    }
    
    /**
     * After the banner is hidden, the adapter is notified so the list lays itself out again.
     */
    static void hideMusicBanner(final MainUI ui) {
        if (ui.musicBannerView != null) {
            ui.musicBannerView.setVisibility(8);
        }
        if (ui.conversationAdapter != null) {
            ui.conversationAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Always returns true after setting the flag.
     */
    static boolean markNeedRefresh(final MainUI ui) {
        ui.needRefreshOnResume = true;
        return true;
    }
    
    /**
     * Always returns true after setting the flag.
     */
    static boolean markPendingDelete(final MainUI ui) {
        ui.pendingDelete = true;
        return true;
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.main;
    }
    
    /**
     * The listener is created only the first time a player exists, and the banner is synced at
     * that moment. It is added to the player on every call, from resetConversationView and from
     * each onTabResume, so the player decides what a repeated add does.
     */
    private void registerMusicListener() {
        if (AccountManager.getMusicPlayer() != null && this.musicListener == null) {
            this.updateMusicBanner();
            this.musicListener = new MusicListener(this);
        }
        if (AccountManager.getMusicPlayer() != null) {
            AccountManager.getMusicPlayer().addListener(this.musicListener);
        }
    }
    
    @Override
    protected final void resetConversationView() {
        if (this.conversationListView != null) {
            this.conversationListView.setAdapter(null);
            if (this.searchBar != null) {
                this.conversationListView.removeHeaderView(this.searchBar);
            }
            if (this.bakchatBannerView != null) {
                this.conversationListView.removeHeaderView((View)this.bakchatBannerView.getParent());
            }
            if (this.netWarnView != null) {
                this.conversationListView.removeHeaderView((View)this.netWarnView.getParent());
            }
            if (this.contactsHeaderView != null) {
                this.conversationListView.removeHeaderView(this.contactsHeaderView);
            }
            if (this.searchHeaderView != null) {
                this.conversationListView.removeHeaderView(this.searchHeaderView);
            }
            if (this.musicBannerContainer != null) {
                this.conversationListView.removeHeaderView(this.musicBannerContainer);
            }
            if (this.adHeaderView != null) {
                this.conversationListView.removeHeaderView(this.adHeaderView);
            }
            if (this.footerView != null) {
                this.conversationListView.removeFooterView(this.footerView);
            }
        }
        // The old listen-mode notice comes out before a new one is inflated and added further
        // down.
        if (this.mainContainer != null) {
            this.mainContainer.removeView(this.listenNotifyView);
        }
        this.emptyConversationTv = (TextView)this.findViewById(R.id.empty_conversation_tv);
        (this.conversationListView = (ListView)this.findViewById(R.id.main_chatting_lv)).setDrawingCacheEnabled(false);
        this.conversationListView.setScrollingCacheEnabled(false);
        if (LauncherUI.getInstance() != null) {
            this.voiceSearchLayout = LauncherUI.getInstance().getVoiceSearchLayout();
        }
        // The InitRunnable is posted to the list's queue, so it runs after the current setup code.
        this.conversationListView.post(new InitRunnable(this));
        this.emptySearchTv = (TextView)this.findViewById(R.id.empty_search_conversation_tv);
        (this.conversationAdapter = new ConversationAdapter(this.thisActivity(), new AdapterCallback(this))).setOnItemSelectListener(new ItemSelectListener(this));
        this.conversationAdapter.setOnItemDeleteListener(new ItemDeleteListener(this));
        this.conversationAdapter.setOnItemPinListener(new ItemPinListener(this));
        this.conversationAdapter.setOnItemLongPressListener(new ItemLongPressListener(this));
        this.conversationAdapter.setOnItemRefreshListener(new ItemRefreshListener(this));
        // The order of the addHeaderView calls below sets the order on screen, top to bottom:
        // search bar, backup banner, network warning, music banner, ad list. All of them are added
        // before setAdapter, which older ListView versions require.
        final View bakchatHeader = View.inflate(this.thisActivity(), R.layout.bakchat_banner_view, null);
        this.bakchatBannerView = (BakchatBannerView)bakchatHeader.findViewById(R.id.bakchat_banner_view);
        final View netWarnHeader = View.inflate(this.thisActivity(), R.layout.net_warn_item, null);
        this.netWarnView = (NetWarnView)netWarnHeader.findViewById(R.id.nwview);
        this.musicBannerContainer = View.inflate(this.thisActivity(), R.layout.music_banner_view, null);
        this.musicBannerView = (MusicBannerView)this.musicBannerContainer.findViewById(R.id.mbvview);
        // Must run after musicBannerView is assigned, because the first registration calls
        // updateMusicBanner, which writes into that view.
        this.registerMusicListener();
        this.searchBar = new SearchBar(this.thisActivity());
        this.searchBar.setSearchListener(new SearchListener(this));
        if (this.voiceSearchLayout != null) {
            this.voiceSearchLayout.setOnSearchListener(new VoiceSearchListener(this));
        }
        this.conversationListView.addHeaderView(this.searchBar);
        this.conversationListView.addHeaderView(bakchatHeader);
        this.conversationListView.addHeaderView(netWarnHeader);
        this.conversationListView.addHeaderView(this.musicBannerContainer);
        this.adHeaderView = View.inflate(this.thisActivity(), R.layout.adlist_item, null);
        this.conversationListView.addHeaderView(this.adHeaderView);
        DeviceFeatures.checkFeatures();
        this.conversationListView.setOnScrollListener(this.scrollListener);
        // The same ScrollPauseListener goes to both the list and the adapter, so the adapter sees
        // the list's scroll state.
        this.conversationAdapter.setScrollListener(this.scrollListener);
        this.conversationListView.setAdapter(this.conversationAdapter);
        // Only possible after the ad header has been inflated. Until then refreshAdAndNetWarn
        // skips its work because adListView is null.
        this.adListView = (ADListView)this.adHeaderView.findViewById(R.id.adlist);
        // This tab builds the long-press menu in onCreateContextMenu, which reads talker and
        // selectedConversation.
        this.conversationListView.setOnCreateContextMenuListener(this);
        this.conversationListView.setOnItemClickListener(new ItemClickListener(this));
        this.conversationListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        this.conversationListView.setOnTouchListener(new ItemTouchListener(this));
        this.conversationListView.requestFocus();
        this.mainContainer = (ViewGroup)this.findViewById(R.id.main_ui_container);
        this.listenNotifyView = (ViewGroup)LayoutInflater.from(this.thisActivity()).inflate(R.layout.listen_model_notify, null);
        // -1 is MATCH_PARENT, so the notice spans the full width and is 70 pixels high.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, 70);
        this.mainContainer.addView(this.listenNotifyView, layoutParams);
        this.listenNotifyView.setVisibility(8);
        this.listenNotifyView.setOnClickListener(new ListenNotifyClickListener(this));
        this.listenNotifyImage = (ImageView)this.listenNotifyView.findViewById(R.id.listen_model_notify_imageview);
        this.listenNotifyText = (TextView)this.listenNotifyView.findViewById(R.id.listen_model_notify_text);
        (this.listenNotifyBtn = (ImageButton)this.listenNotifyView.findViewById(R.id.listen_model_notify_btn)).setOnClickListener(new ListenNotifyBtnListener(this));
        this.addIconOptionMenu(R.drawable.mm_title_btn_compose_normal, new ComposeClickListener(this));
        // The title long-click listener is installed only when ProtocolInfo.isAlpha is set.
        if (ProtocolInfo.isAlpha) {
            this.setTitleLongClickListener(new VoiceClickListener(this));
        }
        this.setTitleClickListener(new ActionListener(this));
    }
    
    /**
     * Handles each kind of entry differently. Chat rooms and plain contacts record a
     * ClearChatOplog, show a waiting dialog and delete their messages through MsgDeleter with a
     * callback. Plugin and bottle entries drop the row together with its messages, and folder
     * entries drop only the row. Afterwards QMessage and TMessage get extra cleanup, and a
     * NetSceneInit(5) is queued in every case.
     */
    final void deleteConversation(final String username) {
        if (ContactHelper.isChatRoom(username)) {
            final MsgInfo lastMsg = AccountManager.getAccountStorage().getMsgInfoStorage().getLastMsg(username);
            // The oplog records the sequence number of the last message, marking the point up to
            // which the chat is cleared. getLastMsg is expected to return a message here.
            AccountManager.getAccountStorage().getOplogStorage().add(new ClearChatOplog(username, lastMsg.getMsgSeq()));
            this.pendingDelete = false;
            final Activity activity = this.thisActivity();
            this.getString(R.string.app_tip);
            // The waiting dialog can be cancelled. It is kept in progressDialog so that onSceneEnd
            // or onTabDestroy can dismiss it.
            this.progressDialog = MMAlert.showProgress(activity, this.getString(R.string.app_waiting), true, new ProgressCancelListener(this));
            MsgDeleter.deleteByTalker(username, new TalkerRemoveCallback(this));
            final Contact contact = AccountManager.getAccountStorage().getContactStorage().getContact(username);
            contact.clearChatFlag();
            // A pinned room is passed to ContactHelper.unplaceTop with false. An unpinned room is
            // written back to contact storage with its chat flag cleared.
            if (contact.isPlacedTop()) {
                ContactHelper.unplaceTop(contact.getUsername(), false);
            }
            else {
                AccountManager.getAccountStorage().getContactStorage().update(username, contact);
            }
            // The conversation row goes away at once, while MsgDeleter may still be deleting
            // messages and will report through its callback.
            AccountManager.getAccountStorage().getConversationStorage().delete(username);
        }
        else if (ContactHelper.isPluginEntry(username)) {
            AccountManager.getAccountStorage().getConversationStorage().deleteWithMessages(username);
            // The plugin path does not touch contacts or the oplog. It only publishes a
            // DeleteEntryEvent after removing the row and its messages.
            final DeleteEntryEvent event = new DeleteEntryEvent();
            event.data.opCode = 4;
            event.data.scene = 20;
            EventCenter.getInstance().publish(event);
        }
        else if (ContactHelper.isBottleEntry(username)) {
            AccountManager.getAccountStorage().getConversationStorage().deleteWithMessages(username);
        }
        else if (ContactHelper.isFolderEntry(username)) {
            AccountManager.getAccountStorage().getConversationStorage().delete(username);
        }
        else {
            // The plain-contact path also clears the hidden flag and queues a ModContact oplog
            // item carrying the contact's current profile.
            final MsgInfo lastMsg = AccountManager.getAccountStorage().getMsgInfoStorage().getLastMsg(username);
            AccountManager.getAccountStorage().getOplogStorage().add(new ClearChatOplog(username, lastMsg.getMsgSeq()));
            this.pendingDelete = false;
            final Activity activity = this.thisActivity();
            this.getString(R.string.app_tip);
            this.progressDialog = MMAlert.showProgress(activity, this.getString(R.string.app_waiting), true, new ContactProgressCancelListener(this));
            MsgDeleter.deleteByTalker(username, new ContactRemoveCallback(this));
            final Contact contact = AccountManager.getAccountStorage().getContactStorage().getContact(username);
            contact.clearChatFlag();
            contact.clearHiddenFlag();
            final ModContact modContact = new ModContact();
            // Every nullable string field goes through nullAsEmpty, so the protobuf fields get an
            // empty string where the contact has null.
            modContact.userName = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getUsername()));
            modContact.nickName = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getNickname()));
            modContact.pyInitial = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getPinyinInitial()));
            modContact.quanPin = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getQuanPin()));
            modContact.sex = contact.getSex();
            modContact.bitMask = 3967;
            modContact.bitVal = contact.getType();
            modContact.remark = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getRemark()));
            modContact.remarkPyInitial = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getRemarkPinyin()));
            modContact.remarkQuanPin = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getRemarkQuanPin()));
            modContact.contactType = contact.getContactType();
            modContact.domainList = new ProtoString().setString(PlatformConfig.nullAsEmpty(contact.getDomainList()));
            modContact.source = contact.getSource();
            modContact.personalCard = contact.getPersonalCard();
            modContact.signature = PlatformConfig.nullAsEmpty(contact.getSignature());
            modContact.province = PlatformConfig.nullAsEmpty(contact.getProvince());
            modContact.city = PlatformConfig.nullAsEmpty(contact.getCity());
            modContact.weiboNickname = PlatformConfig.nullAsEmpty(contact.getWeiboNickname());
            modContact.weiboFlag = contact.getWeiboFlag();
            // The room-info count is sent as zero and the image as an empty buffer.
            modContact.roomInfoCount = 0;
            modContact.imgBuf = new ProtoBuffer();
            modContact.country = PlatformConfig.nullAsEmpty(contact.getCountryCode());
            AccountManager.getAccountStorage().getOplogStorage().add(new OplogItem(2, modContact));
            // The contact row is written back after the oplog item is queued, so storage holds the
            // cleared chat and hidden flags.
            AccountManager.getAccountStorage().getContactStorage().update(username, contact);
            AccountManager.getAccountStorage().getConversationStorage().delete(username);
        }
        // Checked separately from the branches above. Deleting a QMessage or TMessage entry also
        // deletes all messages of that kind and the aggregate conversation named "@qqim" or
        // "@t.qq.com".
        if (ContactHelper.isQMessage(username)) {
            Log.d("MicroMsg.MainUI", "del all qmessage");
            MsgDeleter.deleteAllQMsg();
            AccountManager.getAccountStorage().getConversationStorage().deleteWithMessages("@qqim");
        }
        else if (ContactHelper.isTMessage(username)) {
            Log.d("MicroMsg.MainUI", "del all tmessage");
            MsgDeleter.deleteAllTMsg();
            AccountManager.getAccountStorage().getConversationStorage().deleteWithMessages("@t.qq.com");
        }
        // The same NetSceneInit(5) is queued after a pin or unpin in onContextItemSelected.
        AccountManager.getSceneQueue().doScene(new NetSceneInit(5));
    }
    
    /**
     * Stores the count and sets the title. With a count of 3 the title ends in "(3)", and with 0
     * or less the plain title is used. Alpha builds add their suffix before the count.
     */
    public final void updateTitleUnreadCount(final int unreadCount) {
        String title = this.getString(R.string.main_title);
        if (ProtocolInfo.isAlpha) {
            title = title + this.getString(R.string.alpha_version_alpha);
        }
        this.unreadCount = unreadCount;
        if (this.unreadCount <= 0) {
            this.setMMTitle(title);
        }
        else {
            this.setMMTitle(title + "(" + this.unreadCount + ")");
        }
    }
    
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.refreshAdAndNetWarn();
    }
    
    /**
     * Relies on talker and selectedConversation being set before the menu opens. Item ids 4 delete, 5
     * pin and 6 unpin must match onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // If the talker has no contact, the method logs and returns before a header title or any
        // item is added.
        final Contact contact = AccountManager.getAccountStorage().getContactStorage().getContact(this.talker);
        if (contact == null) {
            Log.e("MicroMsg.MainUI", "onCreateContextMenu, contact is null, talker = " + this.talker);
            return;
        }
        String title = contact.getDisplayName();
        // A chat room without a nickname shows a fixed "no name" string instead of its raw display
        // name, which ends in @chatroom.
        if (title.toLowerCase().endsWith("@chatroom") && Convert.isNullOrNil(contact.getNickname())) {
            title = this.getString(R.string.chatting_roominfo_noname);
        }
        final AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)contextMenuInfo;
        contextMenu.setHeaderTitle(SpanHelper.toSpannable(this.thisActivity(), title, -1));
        // The delete item appears only when the selected conversation has a stored row, that is, a
        // row id other than -1. Its text depends on the kind of entry.
        if (this.selectedConversation != null && this.selectedConversation.getRowId() != -1L) {
            if (ContactHelper.isQMessage(this.talker)) {
                contextMenu.add(adapterContextMenuInfo.position, 4, 0, R.string.main_delete_qmessage);
            }
            else if (ContactHelper.isTMessage(this.talker)) {
                contextMenu.add(adapterContextMenuInfo.position, 4, 0, R.string.main_delete_tmessage);
            }
            else if (ContactHelper.isBottleEntry(this.talker)) {
                contextMenu.add(adapterContextMenuInfo.position, 4, 0, R.string.main_delete_bottleentry);
            }
            else {
                contextMenu.add(adapterContextMenuInfo.position, 4, 0, ContactHelper.isChatRoom(this.talker) ? R.string.room_delete_msg : R.string.main_delete);
            }
        }
        // The pin item appears only when canPlaceTop allows it. The current pin state picks id 6
        // (unpin) or id 5 (pin).
        if (this.selectedConversation != null && ContactHelper.canPlaceTop(this.selectedConversation)) {
            if (AccountManager.getAccountStorage().getConversationStorage().isPlacedTop(this.talker)) {
                contextMenu.add(adapterContextMenuInfo.position, 6, 0, R.string.main_conversation_longclick_unplacedtop);
            }
            else {
                contextMenu.add(adapterContextMenuInfo.position, 5, 0, R.string.main_conversation_longclick_placedtop);
            }
        }
    }
    
    @Override
    public final boolean onContextItemSelected(final MenuItem menuItem) {
        super.onContextItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            default: {
                return true;
            }
            case 4: {
                this.deleteConversation(this.talker);
                return true;
            }
            case 5: {
                Log.d("MicroMsg.MainUI", "placed to the top");
                ContactHelper.placeTop(this.talker, true);
                AccountManager.getSceneQueue().doScene(new NetSceneInit(5));
                return true;
            }
            case 6: {
                Log.d("MicroMsg.MainUI", "unplaced to the top");
                ContactHelper.unplaceTop(this.talker, true);
                AccountManager.getSceneQueue().doScene(new NetSceneInit(5));
                return true;
            }
        }
    }
    
    @Override
    public final void onSceneEnd(final int errType, final int errCode, final String errMsg, final MMScene mmScene) {
        int hashCode = -1;
        Log.i("MicroMsg.MainUI", "onSceneEnd: errType = " + errType + " errCode = " + errCode + " errMsg = " + errMsg + " type = " + mmScene.getType() + " @" + this.hashCode() + " initScene:" + ((this.initScene == null) ? -1 : this.initScene.hashCode()) + " scene:" + mmScene.hashCode() + " initCurrently:" + this.initializing);
        // Only the exact scene object queued in onTabCreate ends the init. It releases the wake
        // lock if held and resumes the worker thread.
        if (this.initializing && this.initScene == mmScene) {
            Log.e("MicroMsg.MainUI", "qwtest qwinit Robin init fin: %d ", Long.valueOf(this.initTimer.elapsed()));
            this.initializing = false;
            this.initScene = null;
            if (this.wakeLock.isHeld()) {
                Log.d("MicroMsg.MainUI", "wakelock.release!");
                this.wakeLock.release();
            }
            AccountManager.getWorkerThread().resume();
        }
        // Once no init is running, any scene end dismisses a waiting dialog, such as the one from
        // deleteConversation, and resumes the worker thread.
        if (!this.initializing) {
            if (this.initScene != null) {
                hashCode = this.initScene.hashCode();
            }
            Log.e("MicroMsg.MainUI", "tipDialog dismiss initScene:%d tipDialog:%s", Integer.valueOf(hashCode), this.progressDialog);
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
                AccountManager.getWorkerThread().resume();
            }
        }
        if (this.tipDialog != null) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
        // When the tab is in the background, errType 4 with errCode -6 shows no dialog and stops
        // here.
        if (!this.isForeground && errType == 4 && errCode == -6) {
            Log.i("MicroMsg.MainUI", "not show verify dialog on background");
            return;
        }
        this.thisActivity();
        if (NetErrorHandler.isIgnorable(errType, errCode)) {
            return;
        }
        // If NetErrorHandler shows a dialog, it is kept in tipDialog and no more handling happens
        // for this scene end.
        this.tipDialog = NetErrorHandler.showErrorDialog(this.getContextForDialog(), errType, errCode, new Intent().setClass(this.thisActivity(), LauncherUI.class).putExtra("Intro_Switch", true).addFlags(67108864), errMsg);
        if (this.tipDialog != null) {
            return;
        }
        if (!AccountManager.isUinSet()) {
            Log.w("MicroMsg.MainUI", "onSceneEnd not set uin");
            return;
        }
        // Asks at most once per onTabCreate. The prompt appears only when config key 57 is
        // non-zero and config key 5 holds a non-null string, which goes into the message.
        if (!this.hasShownPwdDialog) {
            this.hasShownPwdDialog = true;
            final String accountName = (String)AccountManager.getAccountStorage().getConfigStorage().get(5);
            final int setPwdPrompt = ((Integer)AccountManager.getAccountStorage().getConfigStorage().get(57, Integer.valueOf(0))).intValue();
            boolean shouldPrompt;
            if (setPwdPrompt != 0) {
                shouldPrompt = true;
            }
            else {
                shouldPrompt = false;
            }
            if (shouldPrompt && accountName != null) {
                final Activity activity = this.thisActivity();
                MMAlert.showConfirm(activity, this.getResources().getString(R.string.regbyfacebook_reg_setpwd_request, accountName), this.getString(R.string.app_tip), this.getString(R.string.regbyfacebook_reg_setpwd_setnow), this.getString(R.string.regbyfacebook_reg_setpwd_setcancel), new SetPwdPositiveListener(this), new SetPwdNegativeListener(this));
            }
        }
        // Queues one extra NetSceneInit(5) for errType 4 with errCode -17, only the first time in
        // the process.
        if (errType == 4 && errCode == -17 && !MainUI.hasShownRegPwdTip) {
            AccountManager.getSceneQueue().doScene(new NetSceneInit(5));
            MainUI.hasShownRegPwdTip = true;
        }
        // Under the test flag, the ignore time is set to now minus 86400 seconds minus 1. For now
        // = 1,000,000 that stores 913,599, one second more than a day ago.
        if (TestFlags.forceRecommendedUpdate) {
            PrefKeys.getContext().getSharedPreferences("system_config_prefs", 0).edit().putLong("recomended_update_ignore", PlatformConfig.nowSeconds() - 86400L - 1L).commit();
        }
        // If either error helper handles the error, the actions for a finished init below are
        // skipped.
        if (NetErrorHandler.handleError(this.thisActivity(), errType, errCode) || SceneErrorHelper.handle(this.thisActivity(), errType, errCode, 4)) {
            return;
        }
        // A type-38 scene is cast to NetSceneInit. Only a finished init posts MassSendRunnable and
        // may add the mass-send entry.
        if (mmScene.getType() == 38 && ((NetSceneInit)mmScene).isInitFinished()) {
            new Handler().post(new MassSendRunnable(this));
            // The entry is added when bit 0x80 of the plugin flag is set and no "masssendapp"
            // conversation exists yet. Its time is set 2000 ms ahead of now.
            if ((AccountSettings.getPluginFlag() & 0x80) != 0x0 && AccountManager.getAccountStorage().getConversationStorage().get("masssendapp") == null) {
                final Conversation conversation = new Conversation();
                conversation.setUsername("masssendapp");
                conversation.setContent(PrefKeys.getContext().getResources().getString(R.string.contact_info_masssend_tip));
                conversation.setConversationTime(PlatformConfig.nowMillis() + 2000L);
                conversation.setUnreadCount(0);
                conversation.setStatus(0);
                AccountManager.getAccountStorage().getConversationStorage().insert(conversation);
                // Config key 40 is saved with bit 0x80 cleared, so the entry is inserted only
                // once. For example, a flag of 0x81 is saved as 0x01.
                AccountManager.getAccountStorage().getConfigStorage().set(40, AccountSettings.getPluginFlag() & 0xFFFFFF7F);
            }
        }
        // Every type-38 scene end reaches this point only if none of the earlier returns applied,
        // and it then checks the ad list and network warning again.
        if (mmScene.getType() == 38) {
            this.refreshAdAndNetWarn();
        }
    }
    
    @Override
    public final void onSceneProgress(final int done, final int total, final MMScene mmScene) {
        if (mmScene != null && mmScene.getType() == 38) {
            int percent;
            if (total != 0) {
                percent = done * 100 / total;
            }
            else {
                percent = 0;
            }
            MainThread.post(new ProgressUpdateRunnable(this, percent));
        }
    }
    
    @Override
    public final void onUsernameChanged(final String username) {
        if (AccountManager.isUinSet() && !AccountManager.isAccountReleased() && PlatformConfig.nullAsEmpty(username).length() > 0 && username.equals(AccountSettings.getUsername())) {
            this.refreshAdAndNetWarn();
        }
    }
    
    @Override
    public final void onNotifyChange(final String event) {
        if ("8193".equals(event)) {
            this.refreshAdAndNetWarn();
        }
        if ("42".equals(event)) {
            this.refreshAdAndNetWarn();
        }
    }
    
    /**
     * Does nothing until a uin is set and both adListView and adListAdapter exist, which happens
     * only after onTabResume. If netWarnView reports a network state, the ad list is hidden.
     * Otherwise a showing, undismissed network warning is hidden and the ads are loaded. The ad
     * list is shown only when it has an ad to show. Whenever the ad list ends up hidden,
     * netWarnView gets the alias tip instead.
     */
    final void refreshAdAndNetWarn() {
        if (AccountManager.isUinSet() && this.adListView != null && this.adListAdapter != null) {
            if (AccountManager.isUinSet() && this.netWarnView.updateNetState(this.thisActivity())) {
                this.adListView.setVisibility(8);
            }
            else {
                if (this.netWarnShown && !this.netWarnDismissed) {
                    this.netWarnView.setVisibility(8);
                }
                final AdInfo adInfo = AdInfo.load(this.thisActivity());
                if (adInfo != null) {
                    this.adListAdapter.setAdInfo(adInfo);
                    this.adListAdapter.refresh();
                    if (this.adListView.hasAdToShow()) {
                        this.adListView.setVisibility(0);
                    }
                    else {
                        this.adListView.setVisibility(8);
                    }
                }
                else {
                    this.adListView.setVisibility(8);
                }
                if (this.adListView.getVisibility() == 8) {
                    this.netWarnView.updateAliasTip(this.thisActivity());
                }
            }
        }
    }
    
    /**
     * The text joins the "playing" label, a separator and the current title. When no music is
     * current, the banner is hidden. A music player must exist when this is called.
     */
    final void updateMusicBanner() {
        if (this.musicBannerView != null) {
            if (AccountManager.getMusicPlayer().getCurrentMusic() != null) {
                this.musicBannerView.setMusicInfo(this.getString(R.string.music_detail_playing) + this.getString(R.string.music_detail_split) + AccountManager.getMusicPlayer().getTitle());
                this.musicBannerView.setVisibility(0);
            }
            else {
                this.musicBannerView.setVisibility(8);
            }
        }
    }
    
    @Override
    public final void onConversationChanged(final String username, final String oldPath, final String newPath) {
        this.conversationAdapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onAdStatusChanged() {
        this.refreshAdAndNetWarn();
    }
    
    @Override
    protected final void onTabCreate() {
        final long currentTimeMillis = System.currentTimeMillis();
        AccountManager.getWorkerThread().resume();
        this.resetConversationView();
        this.initializing = false;
        this.hasShownPwdDialog = false;
        this.needRefreshOnResume = false;
        this.netWarnShown = false;
        this.netWarnDismissed = false;
        this.unreadCount = 0;
        this.timer = new Timer(true);
        this.handler = new ReloadHandler(this);
        this.idleHandler = new IdleHandlerImpl(this);
        this.networkListener = new NetworkCallback(this);
        this.conversationListView.setSelection(0);
        // The wake lock is only created here. onTabResume acquires it, and only while an init is
        // running.
        this.wakeLock = ((PowerManager)this.thisActivity().getSystemService("power")).newWakeLock(26, "My Lock");
        AccountManager.getSceneQueue().addSceneEndListener(38, this);
        AvatarLogic.getStorage().addListener(this);
        AccountManager.getAccountStorage().addListener(this);
        AccountManager.addNetworkListener(this.networkListener);
        if (Convert.nullAsZero((Integer)AccountManager.getAccountStorage().getConfigStorage().get(15)) == 0) {
            this.initializing = true;
            this.initScene = new NetSceneInit(1, this);
            Log.e("MicroMsg.MainUI", "qwtest doInit t:%d initScene:%d", Long.valueOf(this.initTimer.elapsed()), Integer.valueOf(this.initScene.hashCode()));
            // The timer is reset after the log line and before the scene is queued, so the value
            // logged when the scene ends covers only the init.
            this.initTimer.reset();
            AccountManager.getSceneQueue().doScene(this.initScene);
            MainThread.postDelayed(new DelayedInitRunnable(this), 2L);
        }
        Looper.myQueue().addIdleHandler(this.idleHandler);
        EventCenter.getInstance().addListener("MainUITabDoubleClick", this.tabDoubleClickListener);
        AccountManager.setBackgroundMode(false);
        // These adapter registrations are undone in onTabDestroy, but only while a uin is still
        // set.
        AccountManager.getAccountStorage().getConversationStorage().addListener(this.conversationAdapter);
        AccountManager.getAccountStorage().getContactStorage().addListener(this.conversationAdapter.getContactListener());
        CacheManager.getInstance().addListener(this.conversationAdapter);
        this.conversationAdapter.startLoading();
        this.conversationAdapter.setOnConversationChangeListener(new ConversationChangeListener(this));
        if (this.emojiDescListener == null) {
            this.emojiDescListener = new EmojiDescCallback(this);
        }
        EventCenter.getInstance().addListener("RePullEmojiInfoDesc", this.emojiDescListener);
        // The last line reads the uin from account storage for its log.
        ConversationAdapter.onCreate();
        Log.d("MicroMsg.MainUI", "robin mainUIOnCreate time:%d diff:%d uin:%d ver:%x", Long.valueOf(PlatformConfig.millisSince(currentTimeMillis)), Long.valueOf(this.initTimer.elapsed()), Integer.valueOf(AccountManager.getAccountStorage().getUin()), Integer.valueOf(ProtocolInfo.clientVersion));
    }
    
    @Override
    protected final void onTabResume() {
        final long startTime = PlatformConfig.nowMillis();
        if (this.initializing) {
            Log.d("MicroMsg.MainUI", "wakelock.acquire!");
            this.wakeLock.acquire();
        }
        this.thisActivity();
        NetErrorHandler.reset();
        this.conversationAdapter.onResume();
        this.adListAdapter = new AdAdapter(this.thisActivity());
        this.adListView.setAdapter(this.adListAdapter);
        this.adListView.setEventListener(new AdViewListener(this));
        this.refreshAdAndNetWarn();
        // The float bottle entry is hidden only when bit 0x8000 of the extended status is clear
        // and the bottle-hidden setting is on. An extended status with 0x8000 set keeps the entry
        // visible whatever the setting says.
        final boolean extStatusBitClear = (AccountSettings.getExtStatus() & 0x8000) == 0x0;
        int bottleHidden;
        if (AccountSettings.isBottleHidden()) {
            bottleHidden = 1;
        }
        else {
            bottleHidden = 0;
        }
        if (extStatusBitClear && bottleHidden != 0) {
            final List list = new LinkedList<>();
            list.add("floatbottle");
            this.conversationAdapter.setHiddenUsernames(list);
        }
        else {
            this.conversationAdapter.setHiddenUsernames(null);
        }
        AccountManager.getAccountStorage().getConfigStorage().addListener(this);
        // Config key 26 shows the title mode icon only when it holds true. A false or missing
        // value hides it.
        final Boolean voiceModeSetting = (Boolean)AccountManager.getAccountStorage().getConfigStorage().get(26);
        if (voiceModeSetting != null) {
            if (voiceModeSetting) {
                this.setTitleModeIconVisibility(0);
            }
            else {
                this.setTitleModeIconVisibility(8);
            }
        }
        else {
            this.setTitleModeIconVisibility(8);
        }
        this.registerMusicListener();
        this.needRefreshOnResume = PlatformConfig.nullAsFalse((Boolean)AccountManager.getAccountStorage().getConfigStorage().get(12296));
        this.bakchatBannerView.refresh();
        // Voice search is turned on only when the device does not disable it and the language is
        // zh_CN. In every other case the search bar runs without voice.
        if (this.searchBar != null && this.voiceSearchLayout != null) {
            ModuleRouter.init();
            if (!DeviceFeatures.isVoiceSearchDisabled() && PrefUtil.getLanguage().equals("zh_CN")) {
                this.searchBar.setVoiceEnabled(true);
                this.searchBar.setVoiceLayout(this.voiceSearchLayout, 2);
            }
            else {
                this.searchBar.setVoiceEnabled(false);
            }
            this.searchBar.onResume();
        }
        // The ad listener added here is removed again in onTabPause.
        if (PluginSdkManager.getAdManager() != null) {
            PluginSdkManager.getAdManager().addListener(this);
        }
        Log.d("MicroMsg.MainUI", "onTabResume time:%d acc:%b", Long.valueOf(PlatformConfig.millisSince(startTime)), Boolean.valueOf(AccountManager.isUinSet()));
    }
    
    @Override
    protected final void onTabPause() {
        this.bakchatBannerView.pause();
        if (this.initializing && this.wakeLock.isHeld()) {
            Log.d("MicroMsg.MainUI", "wakelock.release!");
            this.wakeLock.release();
        }
        if (AccountManager.isUinSet()) {
            AccountManager.getAccountStorage().getConfigStorage().removeListener(this);
            Log.v("MicroMsg.MainUI", "on pause");
            AccountManager.getAccountStorage().getConfigStorage().set(12296, this.needRefreshOnResume);
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.searchBar != null) {
            this.searchBar.onPause();
        }
        // The soft keyboard is hidden when the tab pauses.
        this.hideSoftKeyboard();
        if (PluginSdkManager.getAdManager() != null) {
            PluginSdkManager.getAdManager().removeListener(this);
        }
        this.conversationAdapter.onPause();
        Log.d("MicroMsg.INIT", "ROBIN onTabPause acc:%b", Boolean.valueOf(AccountManager.isUinSet()));
    }
    
    @Override
    protected final void onTabDestroy() {
        AccountManager.getSceneQueue().removeSceneEndListener(38, this);
        if (AccountManager.isUinSet()) {
            AccountManager.getAccountStorage().removeListener(this);
            AccountManager.getAccountStorage().getConversationStorage().removeListener(this.conversationAdapter);
            AccountManager.getAccountStorage().getContactStorage().removeListener(this.conversationAdapter.getContactListener());
            CacheManager.getInstance().removeListener(this.conversationAdapter);
        }
        this.conversationAdapter.stopLoading();
        if (this.emojiDescListener != null) {
            EventCenter.getInstance().removeListener("RePullEmojiInfoDesc", this.emojiDescListener);
            this.emojiDescListener = null;
        }
        this.conversationAdapter.clearCache();
        this.conversationAdapter.onDestroy();
        if (AccountManager.isUinSet()) {
            AvatarLogic.getStorage().removeListener(this);
            PlatformConfig.releaseCaches();
        }
        AccountManager.removeNetworkListener(this.networkListener);
        this.netWarnView.release();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.tipDialog != null) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
        // The music listener is removed from the player only when a player still exists.
        if (AccountManager.getMusicPlayer() != null) {
            AccountManager.getMusicPlayer().removeListener(this.musicListener);
        }
        EventCenter.getInstance().removeListener("MainUITabDoubleClick", this.tabDoubleClickListener);
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.dismiss();
        }
        if (this.searchBar != null) {
            if (this.delayHandler != null) {
                this.delayHandler.removeCallbacksAndMessages(null);
                this.delayHandler = null;
            }
            this.searchBar.onDestroy();
            this.searchBar = null;
        }
        Log.d("MicroMsg.MainUI", "onTabDestroy  acc:%b", Boolean.valueOf(AccountManager.isUinSet()));
    }
    
    @Override
    protected final boolean isTabCacheable() {
        return true;
    }
    
    @Override
    public final void onTabBackground() {
        if (this.conversationListView != null) {
            this.conversationListView.setAdapter(null);
            this.conversationListView.destroyDrawingCache();
        }
        if (this.adListView != null) {
            this.adListView.setAdapter(null);
        }
        if (this.titleBarView != null) {
            this.titleBarView.setBackgroundDrawable(null);
        }
        if (this.bakchatBannerView != null) {
            this.bakchatBannerView.setBackgroundDrawable(null);
        }
        if (this.chatRecordIcon != null) {
            this.chatRecordIcon.setImageDrawable(null);
        }
        if (this.webWechatGoIcon != null) {
            this.webWechatGoIcon.setImageDrawable(null);
        }
        if (this.netWarnView != null) {
            this.netWarnView.setBackgroundDrawable(null);
        }
        if (this.netWarnIcon != null) {
            this.netWarnIcon.setImageDrawable(null);
        }
        if (this.notDisturbIcon != null) {
            this.notDisturbIcon.setImageDrawable(null);
        }
        if (this.musicBannerView != null) {
            this.musicBannerView.setBackgroundDrawable(null);
        }
        if (this.musicIcon != null) {
            this.musicIcon.setImageDrawable(null);
        }
        if (this.webWechatIcon2 != null) {
            this.webWechatIcon2.setImageDrawable(null);
        }
        if (this.searchBar != null) {
            this.searchBar.clearIcons();
            this.searchBar.destroyDrawingCache();
        }
        if (this.titleQrcodeTv != null) {
            this.titleComposeTv.setCompoundDrawables(null, null, null, null);
            this.titleReceiverTv.setCompoundDrawables(null, null, null, null);
            this.titleKeyboardTv.setCompoundDrawables(null, null, null, null);
            this.titleQrcodeTv.setCompoundDrawables(null, null, null, null);
            this.titleComposeTv.setBackgroundDrawable(null);
            this.titleReceiverTv.setBackgroundDrawable(null);
            this.titleKeyboardTv.setBackgroundDrawable(null);
            this.titleQrcodeTv.setBackgroundDrawable(null);
        }
        if (this.listenNotifyImage != null) {
            this.listenNotifyImage.setImageDrawable(null);
        }
        // The notice image is cleared again outside the null check.
        this.listenNotifyImage.setImageDrawable(null);
        if (this.titleCountTv != null) {
            this.titleCountTv.destroyDrawingCache();
        }
        // The network warning and voice search layouts also drop their icons.
        this.netWarnView.clearIcons();
        if (this.voiceSearchLayout != null) {
            this.voiceSearchLayout.clearIcons();
        }
        Log.v("MicroMsg.INIT", "ROBIN mainui turnTobg");
    }
    
    @Override
    public final void onTabForeground() {
        if (this.conversationListView != null) {
            this.conversationListView.setAdapter(this.conversationAdapter);
        }
        if (this.adListView != null) {
            this.adListView.setAdapter(this.adListAdapter);
        }
        if (this.bakchatBannerView != null) {
            this.bakchatBannerView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.net_tip_detail_btn));
        }
        if (this.chatRecordIcon != null) {
            this.chatRecordIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.chatrecord_uploading));
        }
        if (this.webWechatGoIcon != null) {
            this.webWechatGoIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.net_webwechat_go));
        }
        if (this.netWarnView != null) {
            this.netWarnView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.net_warn_detail_btn));
        }
        if (this.netWarnIcon != null) {
            this.netWarnIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.net_warn_icon));
        }
        if (this.notDisturbIcon != null) {
            this.notDisturbIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.mm_btn_notdisturb_normal));
        }
        if (this.webWechatIcon1 != null) {
            this.webWechatIcon1.setImageDrawable(this.getResources().getDrawable(R.drawable.net_webwechat_go));
        }
        if (this.bottleCloseIcon != null) {
            this.bottleCloseIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.bottle_close_frame_state));
        }
        if (this.musicBannerView != null) {
            this.musicBannerView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.net_tip_detail_btn));
        }
        if (this.musicIcon != null) {
            this.musicIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.music_player_icon));
        }
        if (this.webWechatIcon2 != null) {
            this.webWechatIcon2.setImageDrawable(this.getResources().getDrawable(R.drawable.net_webwechat_go));
        }
        if (this.searchBar != null) {
            this.searchBar.reloadIcons();
        }
        if (this.titleLine1 != null) {
            this.titleLine1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mm_title_functionframe_line));
        }
        if (this.titleLine2 != null) {
            this.titleLine2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mm_title_functionframe_line));
        }
        if (this.titleLine3 != null) {
            this.titleLine3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mm_title_functionframe_line));
        }
        if (this.titleQrcodeTv != null) {
            this.titleComposeTv.setCompoundDrawables(this.getResources().getDrawable(R.drawable.mm_title_btn_compose_normal), null, null, null);
            this.titleReceiverTv.setCompoundDrawables(this.getResources().getDrawable(R.drawable.mm_title_btn_receiver_normal), null, null, null);
            this.titleKeyboardTv.setCompoundDrawables(this.getResources().getDrawable(R.drawable.mm_title_btn_keyboard_normal), null, null, null);
            this.titleQrcodeTv.setCompoundDrawables(this.getResources().getDrawable(R.drawable.mm_title_btn_qrcode_normal), null, null, null);
        }
        if (this.listenNotifyImage != null) {
            this.listenNotifyImage.setImageDrawable(this.getResources().getDrawable(R.drawable.mm_title_btn_speaker_normal));
        }
        // In voice mode the title mode icon is shown, the notice uses the receiver button and the
        // title shows the speaker icon with the voice text. Otherwise the title gets the receiver
        // icon with the listen text, and the notice uses the speaker button.
        if (this.voiceMode) {
            this.setTitleModeIconVisibility(0);
            this.listenNotifyImage.setImageResource(R.drawable.function_receiver_btn);
            this.titleListenTv.setCompoundDrawablesWithIntrinsicBounds(UiUtil.getDrawable(this.thisActivity(), R.drawable.mm_title_btn_speaker_normal), null, null, null);
            this.titleListenTv.setText(R.string.multi_function_entry_voice);
        }
        else {
            if (this.titleListenTv != null) {
                this.titleListenTv.setCompoundDrawablesWithIntrinsicBounds(UiUtil.getDrawable(this.thisActivity(), R.drawable.mm_title_btn_receiver_normal), null, null, null);
                this.titleListenTv.setText(R.string.multi_function_entry_listen);
            }
            this.listenNotifyImage.setImageResource(R.drawable.function_speaker_btn);
        }
        // The voice search layout is reset each time the tab comes back to the foreground.
        if (this.voiceSearchLayout != null) {
            this.voiceSearchLayout.reset();
        }
        Log.v("MicroMsg.INIT", "ROBIN mainui turnToFg");
    }
}
