/*
 * Shows one feed post on a single screen: a header with the author, text, media, location, time,
 * source app, mentions and stats, then a like row and a comment list, with a footer for writing
 * comments. onCreate reads the post ids from the Intent, resolves the stored record through
 * getSnsInfo, may request fresh details from the network, and registers scene listeners before
 * initView builds the list. Each successful scene result makes onSceneEnd re-read storage and
 * rebind the header, the like row and the adapter. Static helpers take the activity as an argument
 * and share the replyMode flag and the footer's reply target with the instance methods. Listeners
 * added in onCreate and onResume are removed in onDestroy and onPause.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsatec.mm.ColorIds;
import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.event.data.FavoriteEvent;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.model.AccountStateListener;
import com.norsatec.mm.model.ContactUtil;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.sns.bridge.SnsBridge;
import com.norsatec.mm.plugin.sns.fav.FavoriteHelper;
import com.norsatec.mm.plugin.sns.model.SnsActionHelper;
import com.norsatec.mm.plugin.sns.model.SnsChangeListener;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.model.SnsDetailScene;
import com.norsatec.mm.plugin.sns.model.SnsObjectHelper;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.SpanTextParser;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.pluginsdk.ui.AvatarLoader;
import com.norsatec.mm.pluginsdk.ui.applet.UserNameSpan;
import com.norsatec.mm.protocal.protobuf.MediaObj;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;
import com.norsatec.mm.protocal.protobuf.SnsStatItem;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;
import com.norsatec.mm.protocal.model.SnsUploadInfo;
import com.norsatec.mm.sdk.event.EventCenter;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.DimenUtils;
import com.norsatec.mm.sdk.platformtools.ListScrollHelper;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.smiley.SmileyHelper;
import com.norsatec.mm.storage.ContactStorage;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives network scene results through SceneEndListener for four scene types, and data change
 * callbacks through SnsChangeListener only while resumed.
 */
public class SnsCommentDetailUI extends MMActivity implements SceneEndListener, SnsChangeListener {
    private View headerView;
    SnsCommentFooter commentFooter;
    ListView commentListView;
    /**
     * Server id of the post. 0 means no server id is known, for example a local post whose upload
     * has not succeeded. getSnsInfo keeps it in sync with localId.
     */
    long snsId;
    String selfUserName;
    LinearLayout likeContainer;
    LinearLayout likeDivider;
    View tipView;
    LinearLayout likeButton;
    LinearLayout commentButton;
    private ImageView playIcon;
    ScaleAnimation showAnimation;
    ScaleAnimation hideAnimation;
    private ClipboardManager clipboardManager;
    protected SpanTextParser textParser;
    ContactStorage contactStorage;
    private AccountStateListener accountListener;
    CommentAdapter commentAdapter;
    /**
     * Like list last drawn into the like row. onSceneEnd compares it by user name with fresh data,
     * so the avatar views are rebuilt only when the likers change.
     */
    LinkedList likeList;
    SnsSceneCallback sceneCallback;
    private PhotoGrid photoBinder;
    /**
     * Local storage row id of the post. The Intent default of -1 makes getSnsInfo look the post up
     * by snsId instead, and then fill this field in.
     */
    int localId;
    int pendingIndex;
    /**
     * True while the footer is in reply state. While it is set, tapping a comment cancels the
     * reply instead of starting a new one.
     */
    boolean replyMode;
    boolean fromGallery;
    PhotosContent photosContent;
    /**
     * Guards the media ViewStub in bindHeader. A ViewStub can be inflated only once, and
     * bindHeader runs again after every successful scene.
     */
    private boolean photoStubInflated;

    ItemClickHandler clickHandler;
    CommentContextMenu contextMenu;
    ProfileSpanCallback spanClickHelper;
    /**
     * Timeline id of the music item in the header. refreshPlayIcon asks the click handler whether
     * this id is playing.
     */
    private String playingItemId;
    private boolean fromSui;
    /**
     * Comment id passed in the Intent when the screen is opened with INTENT_FROMSUI. initView
     * selects that comment and makes it the reply target.
     */
    private int focusCommentId;
    View.OnClickListener avatarClickListener;
    private View.OnClickListener photoClickListener;
    View.OnClickListener commentClickListener;
    private View.OnClickListener headerClickListener;
    View.OnTouchListener touchListener;
    CommentScrollRunnable scrollRunnable;
    ProgressDialog progressDialog;
    private int pendingCount;
    private int lastCount;


    /**
     * The click listeners are built once here, so every bindHeader pass reuses the same instances
     * rather than creating new ones.
     */
    public SnsCommentDetailUI() {
        pendingIndex = -1;
        replyMode = false;
        touchListener = Convert.getPressTouchListener();
        progressDialog = null;
        pendingCount = 0;
        lastCount = 0;
        fromGallery = false;
        photosContent = null;
        photoStubInflated = false;
        playingItemId = "";
        fromSui = false;
        focusCommentId = 0;
        scrollRunnable = new CommentScrollRunnable(this);
        avatarClickListener = new AvatarClickListener(this);
        photoClickListener = new PhotoClickListener(this);
        headerClickListener = new HeaderClickListener(this);
        commentClickListener = new CommentClickListener(this);
    }

    /**
     * The tapped view carries a CommentItemTag. An Integer payload leads to the delete sheet for
     * that comment index. An Object[] payload holds the list index in [0]. Slots [1] and [2] are
     * handed to setReplyTarget, [2] is also checked by canReplyTo, and [3] is appended to the
     * reply prefix.
     */
    static void handleCommentClick(SnsCommentDetailUI ui, View view) {
        if (((CommentItemTag) view.getTag()).data instanceof Integer) {
            // Reply state is cleared without resetting the scroll, so the list stays where the
            // user tapped while the delete sheet is shown.
            if (ui.replyMode) {
                ui.resetCommentInput(false);
            }
            int commentIndex = (Integer) ((CommentItemTag) view.getTag()).data;
            MMAlert.showSheet(ui, ui.getString(StringIds.sns_comment_delete_title), new String[0], ui.getString(StringIds.app_delete),
                    ui.getString(StringIds.app_cancel), new DeleteCommentListener(ui, commentIndex));
        } else if (((CommentItemTag) view.getTag()).data instanceof Object[]) {
            Object[] data = (Object[]) ((CommentItemTag) view.getTag()).data;
            if (ui.replyMode) {
                int position = (Integer) data[0];
                // the like row occupies one extra list position
                if (SnsObjectHelper.getSnsObject(SnsCore.getSnsInfoStorage().getByLocalId(ui.localId)).likeUserList.size() > 0) {
                    position++;
                    // The clamp applies only when the shifted position passes the adapter count.
                    // Example: comment index 3 with likes gives position 4, which stays 4 when the
                    // count is 4 and becomes 2 when the count is 3.
                    if (position > ui.commentAdapter.getCount()) {
                        position = ui.commentAdapter.getCount() - 1;
                    }
                }
                // Tapping any comment while a reply is open cancels that reply and scrolls back to
                // the tapped row. It never switches straight to a new reply target.
                ui.replyMode = false;
                ui.commentFooter.setReplyState(false);
                if (ui.commentFooter.hasReplyTarget()) {
                    ui.commentFooter.clearReplyTarget();
                    ui.commentFooter.setHint(ui.getString(StringIds.sns_comment_hint));
                }
                ListScrollHelper.scrollToPosition(ui.commentListView, position);
            } else if (ui.commentFooter.canReplyTo((String) data[2])) {
                ui.commentFooter.setReplyTarget(ui.getString(StringIds.sns_reply_prefix) + data[3], (Integer) data[1], (String) data[2]);
                ui.commentFooter.setReplyState(true);
                int position = (Integer) data[0];
                if (SnsObjectHelper.getSnsObject(SnsCore.getSnsInfoStorage().getByLocalId(ui.localId)).likeUserList.size() > 0) {
                    position++;
                    if (position > ui.commentAdapter.getCount()) {
                        position = ui.commentAdapter.getCount() - 1;
                    }
                }
                // The scroll runnable is run directly here, not posted, so the list moves to the
                // target row at once.
                ui.scrollRunnable.setPosition(position);
                ui.scrollRunnable.run();
            } else {
                MMAlert.showSheet(ui, null, new String[]{ui.getString(StringIds.sns_reply_prefix) + data[3]}, null,
                        ui.getString(StringIds.app_cancel), new ReplySheetListener(ui, data));
            }
        }
    }

    /**
     * Null, empty or whitespace-only text is ignored, and so is any call while snsId is 0. The
     * comment is posted through SnsActionHelper with type 2. The returned comment is added to the
     * adapter only when the stored post still parses into an SnsObject.
     */
    static void sendComment(SnsCommentDetailUI ui, String content, int replyCommentId, String replyUserName) {
        if (content != null && !content.trim().equals("") && ui.snsId != 0L) {
            SnsInfo snsInfo = SnsCore.getSnsInfoStorage().getBySnsId(ui.snsId);
            SnsCommentInfo comment = SnsActionHelper.postComment(snsInfo, 2, content, replyCommentId, replyUserName, true);
            if (SnsObjectHelper.getSnsObject(snsInfo) != null) {
                ui.commentAdapter.addComment(comment);
            }
        }
    }

    /**
     * Visibility 8 is View.GONE, so only a panel that is showing runs the hide animation.
     * HideAnimationListener receives the animation events.
     */
    static void hideTipView(SnsCommentDetailUI ui) {
        if (ui.tipView != null && ui.tipView.getVisibility() != 8) {
            ui.tipView.startAnimation(ui.hideAnimation);
            ui.hideAnimation.setAnimationListener(new HideAnimationListener(ui));
        }
    }

    /**
     * Same as resetCommentInput(true): the reply state is cleared and the list scroll is reset as
     * well.
     */
    static void closeCommentInput(SnsCommentDetailUI ui) {
        ui.resetCommentInput(true);
    }

    /**
     * Flips the stored like flag between 0 and 1 and saves it before the network call. Setting it
     * posts action type 1, and clearing it calls cancelLike. The post is then re-read from storage
     * so the like row and the adapter's like list match the updated record. The divider under the
     * like row is hidden when there are no comments.
     */
    static void toggleLike(SnsCommentDetailUI ui) {
        if (ui.snsId != 0L) {
            SnsInfo snsInfo = SnsCore.getSnsInfoStorage().getBySnsId(ui.snsId);
            if (snsInfo.getLikeFlag() == 0) {
                snsInfo.setLikeFlag(1);
                SnsCore.getSnsInfoStorage().update(snsInfo.getSnsId(), snsInfo);
                SnsActionHelper.postAction(snsInfo, 1, "");
                ui.commentAdapter.notifyDataSetChanged();
            } else {
                snsInfo.setLikeFlag(0);
                SnsCore.getSnsInfoStorage().update(snsInfo.getSnsId(), snsInfo);
                SnsActionHelper.cancelLike(snsInfo.getSnsId());
            }
            SnsObject snsObject = SnsObjectHelper.getSnsObject(SnsCore.getSnsInfoStorage().getBySnsId(ui.snsId));
            if (snsObject != null) {
                ui.likeList = snsObject.likeUserList;
                ui.bindLikeList(snsObject.likeUserList, snsObject.commentUserList.isEmpty());
                ui.commentAdapter.setLikeList(snsObject.likeUserList);
            }
        }
    }

    /**
     * Compares two lists by user name, position by position. Example: [a, b] against [b, a] is
     * false. A null list on either side also gives false, so the first comparison, while likeList
     * is still null, always counts as a change.
     */
    private static boolean sameCommentUsers(LinkedList linkedlist, LinkedList linkedlist1) {
        if (linkedlist == null || linkedlist1 == null) {
            return false;
        }
        if (linkedlist.size() != linkedlist1.size()) {
            return false;
        }
        int i = linkedlist.size();
        for (int j = 0; j < i; j++)
            if (!((SnsCommentInfo) linkedlist.get(j)).userName.equals(((SnsCommentInfo) linkedlist1.get(j)).userName))
                return false;
        return true;
    }

    /**
     * resetScroll also resets the list scroll. Callers that scroll to a specific row themselves pass
     * false.
     */
    final void resetCommentInput(boolean resetScroll) {
        // The default hint is restored only when a reply target was set, because only then was the
        // hint replaced.
        replyMode = false;
        if (commentFooter.hasReplyTarget()) {
            commentFooter.clearReplyTarget();
            commentFooter.setHint(getString(StringIds.sns_comment_hint));
        }
        commentFooter.setReplyState(false);
        if (resetScroll)
            ListScrollHelper.resetScroll(commentListView);
    }

    /**
     * With localId > 0 the post is read by local id and snsId is copied from it. A missing row
     * shows a short toast (length 0) and finishes the activity. Otherwise the post is read by
     * snsId and localId is copied from it, and a missing row finishes without a toast. Callers get
     * null after finish() and must check for it.
     */
    final SnsInfo getSnsInfo() {
        if (AccountManager.isUinSet())
            AccountManager.checkAccount();
        SnsInfo info;
        if (localId > 0) {
            info = SnsCore.getSnsInfoStorage().getByLocalId(localId);
            if (info == null) {
                Toast.makeText(this, StringIds.sns_item_not_exist, 0).show();
                finish();
                info = null;
            } else {
                snsId = info.getSnsId();
            }
        } else {
            SnsInfo infoBySnsId = SnsCore.getSnsInfoStorage().getBySnsId(snsId);
            if (infoBySnsId == null) {
                finish();
                info = null;
            } else {
                localId = infoBySnsId.getLocalId();
                info = infoBySnsId;
            }
        }
        return info;
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        super.onContextItemSelected(menuitem);
        switch (menuitem.getItemId()) {
            default:
                return false;

            case 0:
                // The text is passed to SnsBridge and also placed on the clipboard through the old
                // text ClipboardManager.
                SnsBridge.onCopyText(contextMenu.getText().toString());
                clipboardManager.setText(contextMenu.getText());
                return true;

            case 1:
                FavoriteEvent textEvent = new FavoriteEvent();
                if (FavoriteHelper.fillText(textEvent, (int) contextMenu.getTargetId(), contextMenu.getText())) {
                    EventCenter.getInstance().publish(textEvent);
                    if (textEvent.result.ret == 0)
                        MMAlert.showTip(getActivityContext(), getString(StringIds.favorite_ok), 0, null);
                } else {
                    MMAlert.showFavoriteError(getActivityContext(), textEvent.request.type, StringIds.favorite_failed);
                }
                // Copy and text favorite report the item as handled. The remaining favorite cases
                // leave the switch and reach the final return false.
                return true;

            case 2:
                FavoriteEvent imageEvent = new FavoriteEvent();
                if (FavoriteHelper.fillImage(imageEvent, contextMenu.getTargetId(), contextMenu.getIndex())) {
                    EventCenter.getInstance().publish(imageEvent);
                    if (imageEvent.result.ret == 0)
                        MMAlert.showTip(getActivityContext(), getString(StringIds.favorite_ok), 0, null);
                } else {
                    MMAlert.showFavoriteError(getActivityContext(), imageEvent.request.type, StringIds.favorite_failed);
                }
                break;

            case 3:
                FavoriteEvent urlEvent = new FavoriteEvent();
                if (FavoriteHelper.fillUrl(urlEvent, contextMenu.getUrl(), localId)) {
                    EventCenter.getInstance().publish(urlEvent);
                    if (urlEvent.result.ret == 0)
                        MMAlert.showTip(getActivityContext(), getResources().getString(StringIds.favorite_ok), 0, null);
                } else {
                    MMAlert.showFavoriteError(getActivityContext(), urlEvent.request.type, StringIds.favorite_failed);
                }
                break;

            case 4:
                SnsInfo snsInfo = SnsCore.getSnsInfoStorage().getByLocalId(localId);
                FavoriteEvent snsEvent = new FavoriteEvent();
                if (FavoriteHelper.fillSnsInfo(snsEvent, snsInfo, contextMenu.getMediaObj())) {
                    EventCenter.getInstance().publish(snsEvent);
                    if (snsEvent.result.ret == 0)
                        MMAlert.showTip(getActivityContext(), getResources().getString(StringIds.favorite_ok), 0, null);
                } else {
                    MMAlert.showFavoriteError(getActivityContext(), snsEvent.request.type, StringIds.favorite_failed);
                }
                break;

            case 5:
                FavoriteEvent mediaEvent = new FavoriteEvent();
                if (FavoriteHelper.fillMedia(mediaEvent, contextMenu.getFavInfo())) {
                    EventCenter.getInstance().publish(mediaEvent);
                    if (mediaEvent.result.ret == 0)
                        MMAlert.showTip(getActivityContext(), getResources().getString(StringIds.favorite_ok), 0, null);
                } else {
                    MMAlert.showFavoriteError(getActivityContext(), mediaEvent.request.type, StringIds.favorite_failed);
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("MicroMsg.SnsCommentDetailUI", "onCreate()");
        clipboardManager = (ClipboardManager) getSystemService("clipboard");
        contextMenu = new CommentContextMenu(this);
        clickHandler = new ItemClickHandler(this, new ClickHandlerCallback(this));
        snsId = getIntent().getLongExtra("INTENT_SNSID", 0L);
        localId = getIntent().getIntExtra("INTENT_SNS_LOCAL_ID", -1);
        SnsInfo snsInfo = getSnsInfo();
        // A detail request is sent when the post is in storage but belongs to another user, or
        // when it is not in storage at all. Example: a local post with snsId 0 sends nothing, and
        // the user's own stored post is not refetched.
        if (snsId != 0L)
            if (snsInfo != null) {
                if (!ContactUtil.isSelfUser(snsInfo.getUserName()))
                    AccountManager.getSceneQueue().doScene(new SnsDetailScene(snsId));
            } else {
                AccountManager.getSceneQueue().doScene(new SnsDetailScene(snsId));
            }
        AccountManager.getSceneQueue().addSceneEndListener(210, this);
        AccountManager.getSceneQueue().addSceneEndListener(218, this);
        AccountManager.getSceneQueue().addSceneEndListener(213, this);
        AccountManager.getSceneQueue().addSceneEndListener(214, this);
        contactStorage = SnsCore.getContactStorage();
        sceneCallback = new SnsSceneCallback(this);
        photoBinder = new PhotoGrid(getActivityContext());
        // The account listener is added only once and only when a notifier exists. onDestroy
        // removes it under the same notifier check.
        if (AccountManager.getAccountNotifier() != null && accountListener == null) {
            accountListener = new DetailAccountListener(this);
            AccountManager.getAccountNotifier().addListener(accountListener);
        }
        textParser = PluginSdkManager.createTextParser(this, new TextParserCallback(this));
        spanClickHelper = new ProfileSpanCallback(this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Reverses the registrations from onCreate. It also cancels image loads tied to this
        // activity and resets TouchConsumer's static state before the base class is destroyed.
        AccountManager.getSceneQueue().removeSceneEndListener(210, this);
        AccountManager.getSceneQueue().removeSceneEndListener(218, this);
        AccountManager.getSceneQueue().removeSceneEndListener(213, this);
        AccountManager.getSceneQueue().removeSceneEndListener(214, this);
        SnsCore.getImageLoader().cancel(this);
        if (AccountManager.getAccountNotifier() != null)
            AccountManager.getAccountNotifier().removeListener(accountListener);
        if (spanClickHelper != null)
            spanClickHelper.release();
        TouchConsumer.reset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The change listener is active only between onResume and onPause. The footer state is
        // refreshed for the current snsId each time the screen returns.
        SnsCore.getChangeNotifier().addListener(this);
        if (commentFooter != null)
            commentFooter.setState(snsId);
        super.onResume();
    }

    @Override
    public void onPause() {
        SnsCore.getChangeNotifier().removeListener(this);
        super.onPause();
        // SnsCommentFooter.onPause is static and is called after the base class pauses.
        SnsCommentFooter.onPause();
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.sns_comment_detail_ui;
    }

    @Override
    protected final void initView() {
        int i = 0;
        setMMTitle(StringIds.sns_comment_detail_title);
        setBackClickListener(new BackClickListener(this));
        fromGallery = getIntent().getBooleanExtra("INTENT_FROMGALLERY", false);
        if (!fromGallery)
            setOptionButtonListener(new OptionClickListener(this));
        else
            setOptionButtonText(getString(StringIds.app_back), new GalleryBackListener(this)).setBackgroundResource(DrawableIds.text_button_bg);
        selfUserName = AccountSettings.getUsername();

        if (SnsCore.isSnsClosed())
            finish();
        SnsInfo snsInfo = getSnsInfo();
        if (snsInfo == null) {
            Log.e("MicroMsg.SnsCommentDetailUI", "invalid pcid:" + snsId);
            finish();
            return;
        } else {
            Log.d("MicroMsg.SnsCommentDetailUI", "snsId: " + snsId + "localId " + localId + "  username:" + snsInfo.getUserName());
        }

        boolean retryEnabled;
        // The failure bar applies only to posts that have no server id and whose upload failed.
        // retryEnabled turns on tap-to-retry: it is on for 211 and for unlisted codes, and off for 201 and
        // 210, which also hide the arrow.
        if (snsInfo.getSnsId() == 0L && snsInfo.isUploadFailed()) {
            SnsUploadInfo uploadInfo = snsInfo.getUploadInfo();
            findViewById(ViewIds.upload_fail_bar).setVisibility(0);
            TextView textview = (TextView) findViewById(ViewIds.upload_fail_tv);
            switch (uploadInfo.errorType) {
                case 211:
                    textview.setText(StringIds.sns_upload_error_211);
                    findViewById(ViewIds.upload_fail_arrow).setVisibility(8);
                    retryEnabled = true;
                    break;

                case 201:
                    textview.setText(StringIds.sns_upload_error_201);
                    findViewById(ViewIds.upload_fail_arrow).setVisibility(8);
                    retryEnabled = false;
                    break;

                case 210:
                    textview.setText(StringIds.sns_upload_error_210);
                    findViewById(ViewIds.upload_fail_arrow).setVisibility(8);
                    retryEnabled = false;
                    break;

                default:
                    textview.setText(StringIds.sns_upload_error_other);
                    findViewById(ViewIds.upload_fail_arrow).setVisibility(0);
                    retryEnabled = true;
                    break;
            }
        } else {
            findViewById(ViewIds.upload_fail_bar).setVisibility(8);
            retryEnabled = false;
        }
        // Only retryable failures get a tap handler. The bar receives the SnsInfo read at the
        // start of initView.
        if (retryEnabled)
            findViewById(ViewIds.upload_fail_bar).setOnClickListener(new RetryUploadListener(this, snsInfo));
        commentListView = (ListView) findViewById(ViewIds.comment_list);
        // ListPostRunnable is posted, so it runs after the list has been attached and laid out.
        commentListView.post(new ListPostRunnable(this));
        commentListView.setOnScrollListener(new CommentScrollListener(this));
        headerView = View.inflate(this, LayoutIds.sns_comment_detail_header, null);
        headerView.setOnClickListener(headerClickListener);
        // The header is added before setAdapter, which older ListView versions require. bindHeader
        // then fills it in.
        commentListView.addHeaderView(headerView);
        bindHeader();

        // The like row and its divider are built in code. The row is full width and wraps its
        // height (-1 and -2 in the layout params), and the divider is 2 dp high. bindLikeList
        // fills both and sets their visibility.
        likeContainer = new LinearLayout(this);
        AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(-1, -2);
        likeContainer.setLayoutParams(layoutparams);
        likeContainer.setOnClickListener(headerClickListener);
        int dividerHeight = DimenUtils.dpToPx(this, 2F);
        AbsListView.LayoutParams layoutsparams = new AbsListView.LayoutParams(-1, dividerHeight);
        LinearLayout divider = new LinearLayout(this);
        divider.setBackgroundResource(DrawableIds.comment_divider_bg);
        divider.setLayoutParams(layoutsparams);
        likeDivider = divider;
        // Bit 1 of the extended flags hides the comment footer and adds a centered notice (gravity
        // 17) with 7 dp top padding as a list footer.
        if ((snsInfo.getExtFlags() & 1) != 0) {
            findViewById(ViewIds.comment_footer).setVisibility(8);
            TextView closedNotice = new TextView(this);
            closedNotice.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
            closedNotice.setText(getString(StringIds.sns_comment_closed));
            closedNotice.setTextColor(getResources().getColor(ColorIds.black));
            closedNotice.setGravity(17);
            closedNotice.setPadding(0, DimenUtils.dpToPx(this, 7F), 0, 0);
            commentListView.addFooterView(closedNotice);
        }
        SnsObject snsObject = SnsObjectHelper.getSnsObject(snsInfo);
        // Without a parsed SnsObject the adapter starts with empty comment and like lists, and the
        // like row is hidden.
        if (snsObject == null) {
            likeContainer.setVisibility(8);
            commentAdapter = new CommentAdapter(this, new LinkedList(), new LinkedList(), this);
        } else {
            likeList = snsObject.likeUserList;
            bindLikeList(snsObject.likeUserList, snsObject.commentUserList.isEmpty());
            commentAdapter = new CommentAdapter(this, snsObject.commentUserList, snsObject.likeUserList, this);
        }
        commentListView.setAdapter(commentAdapter);
        commentFooter = (SnsCommentFooter) findViewById(ViewIds.comment_footer);
        // The post is read again here. A post that cannot be commented on hides the footer even
        // when the flag check above left it visible.
        SnsInfo currentInfo = getSnsInfo();
        if (currentInfo != null && !currentInfo.isCommentable())
            commentFooter.setVisibility(8);
        commentFooter.setScrollRunnable(scrollRunnable);
        commentFooter.setSendListener(new FooterSendListener(this));
        SnsCommentFooter snscommentfooter = commentFooter;
        FooterLikeListener likeListener = new FooterLikeListener(this);
        snsInfo.getLikeFlag();
        snscommentfooter.setLikeListener(likeListener);
        commentFooter.setPanelListener(new FooterPanelListener(this));
        // setup runs after every footer listener and the scroll runnable have been set.
        commentFooter.setup();
        fromSui = getIntent().getBooleanExtra("INTENT_FROMSUI", false);
        if (fromSui) {
            focusCommentId = getIntent().getIntExtra("INTENT_FROMSUI_COMMENTID", 0);
            // Searches for the comment whose id matches focusCommentId and selects that row. Its
            // author becomes the reply target, named by contact display name, then nickname, then
            // raw user name. Example: an author with no contact and nickname "Ann" becomes the
            // reply prefix followed by "Ann".
            if (focusCommentId > 0 && commentAdapter.commentList != null) {
                for (; i < commentAdapter.commentList.size(); i++) {
                    SnsCommentInfo comment = (SnsCommentInfo) commentAdapter.commentList.get(i);
                    if (comment.commentId != focusCommentId)
                        continue;
                    commentListView.setSelection(i);
                    Contact contact = contactStorage.getContact(comment.userName);
                    String displayName = contact == null ? comment.nickname == null ? comment.userName : comment.nickname : contact.getDisplayName();
                    commentFooter.setReplyTarget((new StringBuilder()).append(getString(StringIds.sns_reply_prefix)).append(displayName).toString(), comment.commentId, comment.userName);
                    break;
                }

            }
        }
        // Posted to a new Handler, so FromSuiRunnable runs after initView has returned and the
        // views exist.
        if (fromSui)
            (new Handler()).post(new FromSuiRunnable(this));
    }

    /**
     * Holds the music or link layout across bindHeader passes. layoutCached becomes true on the
     * second request, which tells bindHeader not to add the layout to the container again.
     */
    private LinearLayout cachedLayout = null;
    boolean layoutCached = false;

    /**
     * The first call inflates layoutRes and keeps the result. Later calls ignore layoutRes and
     * return the kept layout. Example: initView's bindHeader inflates the link layout, and the
     * rebind after a scene gets the same object back with layoutCached now true.
     */
    private LinearLayout inflateCachedLayout(int layoutRes) {
        LinearLayout cached;
        if (this.cachedLayout == null) {
            cachedLayout = (LinearLayout) View.inflate(this, layoutRes, null);
            cached = cachedLayout;
        } else {
            layoutCached = true;
            cached = cachedLayout;
        }

        return cached;
    }

    /**
     * Runs from initView and from every successful onSceneEnd, so each step can be repeated. The
     * ViewStub is inflated once, the cached layout is added once, and text, tags and listeners are
     * simply set again. Nothing happens when getSnsInfo returns null.
     */
    private void bindHeader() {
        String title;
        SnsInfo snsInfo = getSnsInfo();
        if (snsInfo != null) {
            ImageView thumbNailIv = (ImageView) headerView.findViewById(ViewIds.avatar_iv);
            AvatarLoader.loadAvatar(thumbNailIv, snsInfo.getUserName(), true);
            thumbNailIv.setTag(snsInfo.getUserName());
            thumbNailIv.setOnClickListener(avatarClickListener);
            TextView userNameTv = (TextView) headerView.findViewById(ViewIds.nickname_tv);
            Contact contact = contactStorage.getContact(snsInfo.getUserName());
            String userName = contact == null ? snsInfo.getUserName() : contact.getDisplayName();
            // The span length comes from the plain name before smiley conversion. The UserNameSpan
            // is set with flag 33, which is SPAN_EXCLUSIVE_EXCLUSIVE.
            int userNameLength = userName.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(SmileyHelper.getSmileySpan(this, userName, -1));
            ssb.setSpan(new UserNameSpan(this, snsInfo.getUserName(), spanClickHelper), 0, userNameLength, 33);
            userNameTv.setOnTouchListener(new TouchConsumer());
            userNameTv.setText(ssb, android.widget.TextView.BufferType.SPANNABLE);
            ((TextView) headerView.findViewById(ViewIds.title_tv)).setText(TimelineAdapter.getTitle(snsInfo.getTimeLine(), this));
            TimeLineObject timeLine = snsInfo.getTimeLine();
            String descText = timeLine.contentDesc;
            TextView descTv = (TextView) headerView.findViewById(ViewIds.desc_tv);
            descTv.setOnCreateContextMenuListener(contextMenu);
            descTv.setTag(Integer.valueOf(localId));
            if (descText == null || descText.equals("")) {
                descTv.setVisibility(8);
            } else {
                // The text with a trailing space is set on the view first, because
                // textParser.parse reads it from the view. The parsed spannable then replaces it.
                descTv.setText((new StringBuilder()).append(descText).append(" ").toString());
                descTv.setText(textParser.parse(descTv), android.widget.TextView.BufferType.SPANNABLE);
                descTv.setVisibility(0);
                descTv.setOnTouchListener(new TouchConsumer());
            }
            TimelineAdapter.preload(timeLine, this);
            // Content types 2 to 5 use photo grid layouts, 0 is music, 0 and 1 get the placeholder
            // stub layout, and 6 leaves the stub as it is. Any other type falls through to the
            // link branch below.
            int contentType = TimelineAdapter.getContentType(timeLine);
            ViewStub viewstub = (ViewStub) headerView.findViewById(ViewIds.media_stub);
            if (!photoStubInflated) {
                if (contentType == 2) {
                    viewstub.setLayoutResource(LayoutIds.sns_photos_2);
                } else if (contentType == 3) {
                    viewstub.setLayoutResource(LayoutIds.sns_photos_3);
                } else if (contentType == 4) {
                    viewstub.setLayoutResource(LayoutIds.sns_photos_4);
                } else if (contentType == 5) {
                    viewstub.setLayoutResource(LayoutIds.sns_photos_5);
                } else if (contentType == 6) {
                    ;
                } else if (contentType == 1 || contentType == 0) {
                    viewstub.setLayoutResource(LayoutIds.sns_media_placeholder);
                }
                // Only photo types inflate the stub into a PhotosContent. Every other type hides
                // the stub, so photosContent stays null for them.
                if (contentType == 2 || contentType == 3 || contentType == 4 || contentType == 5)
                    photosContent = (PhotosContent) viewstub.inflate();
                else
                    viewstub.setVisibility(8);
                photoStubInflated = true;
            }
            if (contentType == 6) {
                ;
            } else if (contentType == 2 || contentType == 3 || contentType == 4 || contentType == 5) {
                // PhotoGrid.photoCounts[contentType] gives how many of the ids in
                // PhotoGrid.imageViewIds the layout of that type holds. Each one is registered with
                // the grid and wired for taps and the context menu.
                for (int j = 0; j < PhotoGrid.photoCounts[contentType]; j++) {
                    TagImageView tagimageview = (TagImageView) photosContent.findViewById(PhotoGrid.imageViewIds[j]);
                    photosContent.addImage(tagimageview);
                    tagimageview.setOnClickListener(photoClickListener);
                    tagimageview.setOnCreateContextMenuListener(contextMenu);
                }

                // The grid is bound with the post's local id and this activity's hash code, and -1
                // is passed as the last argument.
                photoBinder.bind(photosContent, timeLine, snsInfo.getLocalId(), hashCode(), contentType, -1);
            } else if (contentType == 0) {
                LinearLayout linearlayout = (LinearLayout) headerView.findViewById(ViewIds.content_container);
                LinearLayout musicLayout = inflateCachedLayout(LayoutIds.sns_music_content);
                // The music layout is inserted at index 2 of the content container only on the
                // first pass. Later passes reuse the layout that is already in place.
                if (!layoutCached) {
                    linearlayout.removeView(photosContent);
                    linearlayout.addView(musicLayout, 2);
                }
                // With no media the music layout is hidden. Otherwise the first media item
                // supplies the thumbnail, title and description.
                if (!timeLine.content.mediaList.isEmpty()) {
                    MediaObj musicMedia = timeLine.content.mediaList.get(0);
                    ImageView musicThumbIv = (ImageView) musicLayout.findViewById(ViewIds.media_thumb_iv);
                    SnsCore.getImageLoader().loadThumb(musicMedia, musicThumbIv, DrawableIds.music_default_thumb, hashCode());
                    playIcon = (ImageView) musicLayout.findViewById(ViewIds.state);
                    playIcon.setOnTouchListener(touchListener);
                    // playingItemId is stored before refreshPlayIcon, which reads it to choose
                    // between the pause and play images.
                    playingItemId = timeLine.id;
                    refreshPlayIcon();
                    // The thumbnail and the layout both carry a ContentTag with the timeline and
                    // local id, which the click handler's listeners receive through the view.
                    musicThumbIv.setTag(new ContentTag(timeLine, localId));
                    musicThumbIv.setOnClickListener(clickHandler.playClickListener);
                    title = musicMedia.title;
                    TextView musicDescTv;
                    if (!Convert.isNullOrNil(title))
                        ((TextView) musicLayout.findViewById(ViewIds.media_title_tv)).setText(title);
                    String mediaDesc = musicMedia.description;
                    if (!Convert.isNullOrNil(mediaDesc)) {
                        musicDescTv = (TextView) musicLayout.findViewById(ViewIds.media_desc_tv);
                        SpannableString descSpan = new SpannableString(mediaDesc);
                        musicDescTv.setText(descSpan, android.widget.TextView.BufferType.SPANNABLE);
                    }
                    musicLayout.setTag(new ContentTag(timeLine, localId));
                    musicLayout.setOnCreateContextMenuListener(contextMenu);
                    musicLayout.setOnClickListener(clickHandler.contentClickListener);
                } else {
                    musicLayout.setVisibility(8);
                }
            } else {
                LinearLayout contentContainer = (LinearLayout) headerView.findViewById(ViewIds.content_container);
                LinearLayout linkLayout = inflateCachedLayout(LayoutIds.sns_link_content);
                if (!layoutCached) {
                    contentContainer.removeView(photosContent);
                    contentContainer.addView(linkLayout, 2);
                }
                linkLayout.setOnCreateContextMenuListener(contextMenu);
                // With style 9 the link layout is clickable only when media exists, and then it
                // uses the album listener. Every other style uses the content listener.
                if (timeLine.content.style == 9) {
                    if (timeLine.content.mediaList.size() > 0) {
                        linkLayout.setTag(new ContentTag(timeLine, localId));
                        linkLayout.setOnClickListener(clickHandler.albumClickListener);
                    }
                } else {
                    linkLayout.setTag(new ContentTag(timeLine, localId));
                    linkLayout.setOnClickListener(clickHandler.contentClickListener);
                }
                String sourceName = "";
                // The source name is looked up only while bit 1 of the config flags is clear.
                // Example: flags 0 give 0 & 1 = 0, so the name is looked up; flags 1 leave it
                // empty.
                if ((SnsActionHelper.getConfigFlags() & 1) <= 0) {
                    sourceName = TimelineAdapter.getSourceName(timeLine.content.sourceType);
                }
                String description = timeLine.content.description;
                linkLayout.findViewById(ViewIds.state).setVisibility(8);
                ImageView imageview = (ImageView) linkLayout.findViewById(ViewIds.media_thumb_iv);
                if (!timeLine.content.mediaList.isEmpty()) {
                    imageview.setVisibility(0);
                    MediaObj media = timeLine.content.mediaList.get(0);
                    // For style 5 the source name and description come from the first media item,
                    // the state icon is shown, and a thumbnail is loaded. Other styles load the
                    // full media image.
                    if (timeLine.content.style == 5) {
                        sourceName = TimelineAdapter.getSourceName(media.sourceType);
                        description = media.description;
                        linkLayout.findViewById(ViewIds.state).setVisibility(0);
                        SnsCore.getImageLoader().loadThumb(media, imageview, DrawableIds.media_default_thumb, hashCode());
                    } else {
                        SnsCore.getImageLoader().loadImage(media, imageview, hashCode());
                    }
                } else {
                    // A link without media still shows the thumbnail view, filled with the default
                    // link image.
                    imageview.setVisibility(0);
                    SnsCore.getImageLoader().loadDefault(imageview, -1, DrawableIds.link_default_thumb, hashCode());
                }
                if (!Convert.isNullOrNil(sourceName)) {
                    linkLayout.findViewById(ViewIds.media_title_tv).setVisibility(0);
                    ((TextView) linkLayout.findViewById(ViewIds.media_title_tv)).setText(sourceName);
                } else {
                    linkLayout.findViewById(ViewIds.media_title_tv).setVisibility(8);
                }
                TextView linkDescTv = (TextView) linkLayout.findViewById(ViewIds.media_desc_tv);
                if (!Convert.isNullOrNil(description)) {
                    linkDescTv.setVisibility(0);
                    SpannableString spannablestring = new SpannableString(description);
                    // An empty spannable text is set before the description is applied.
                    linkDescTv.setText("", android.widget.TextView.BufferType.SPANNABLE);
                    linkDescTv.setText(spannablestring);
                } else {
                    linkDescTv.setVisibility(8);
                }
            }
            TextView locationTv = (TextView) headerView.findViewById(ViewIds.location_tv);
            // The title variable is reused for the point-of-interest name. A missing location, or
            // an empty name, hides the location view.
            if (timeLine.location == null)
                title = null;
            else
                title = timeLine.location.poiName;
            if (title == null || title.equals("")) {
                locationTv.setVisibility(8);
            } else {
                locationTv.setVisibility(0);
                locationTv.setText(title);
            }
            // createTime is stored in seconds and multiplied by 1000 to get the milliseconds the
            // formatter takes.
            String timeText = TimeFormatter.formatTime(getApplicationContext(), snsInfo.getCreateTime() * 1000L);
            ((TextView) headerView.findViewById(ViewIds.time_tv)).setText((new StringBuilder()).append("").append(timeText).toString());
            TextView sourceAppTv = (TextView) headerView.findViewById(ViewIds.source_app_tv);
            sourceAppTv.setOnTouchListener(new TouchConsumer());
            title = SnsBridge.appHelper.getAppName(this, timeLine.appInfo.appId);
            TimelineAdapter.checkAppInfo(timeLine, this);
            // The source app line is shown only for a valid app name. It is greyed out and loses
            // its touch handler when appInfo is null or the app is not installed, and it carries
            // the timeline as its tag.
            if (SnsBridge.appHelper.isValidAppName(title)) {
                sourceAppTv.setVisibility(0);
                SpannableString spannableString = new SpannableString((new StringBuilder()).append(getString(StringIds.sns_source_app_prefix)).append(title).toString());
                spannableString.setSpan(new SourceAppSpan(this), 0, spannableString.length(), 33);
                sourceAppTv.setText(spannableString, android.widget.TextView.BufferType.SPANNABLE);
                if (timeLine.appInfo == null || !AppInstallChecker.isInstalled(timeLine.appInfo.appId)) {
                    sourceAppTv.setTextColor(getResources().getColor(ColorIds.disabled_text_color));
                    sourceAppTv.setOnTouchListener(null);
                }
                sourceAppTv.setTag(timeLine);
            } else {
                sourceAppTv.setVisibility(8);
            }
            TextView deleteTv = (TextView) headerView.findViewById(ViewIds.delete_tv);
            boolean showDelete;
            // Delete is offered only on the user's own posts that either have a server id or
            // failed to upload. The tag joins both ids with a semicolon, for example "12;0" for a
            // failed local post.
            if (snsInfo.getUserName().equals(selfUserName) && (snsInfo.getSnsId() != 0L || snsInfo.isUploadFailed()))
                showDelete = true;
            else
                showDelete = false;
            if (showDelete) {
                deleteTv.setVisibility(0);
                deleteTv.setTag((new StringBuilder()).append(snsInfo.getLocalId()).append(";").append(snsInfo.getSnsId()).toString());
                deleteTv.setOnClickListener(new DeleteSnsListener(this));
            } else {
                deleteTv.setVisibility(8);
            }
            TextView mentionTv = (TextView) headerView.findViewById(ViewIds.mention_tv);
            SnsObject snsObject = SnsObjectHelper.getSnsObject(snsInfo);
            if (snsObject == null) {
                mentionTv.setVisibility(8);
            } else {
                // On someone else's post the mention line is shown only when the current user is
                // in the with list, using the self-mention text.
                if (snsObject.withUserList.size() <= 0) {
                    mentionTv.setVisibility(8);
                } else if (!selfUserName.equals(snsObject.userName)) {
                    mentionTv.setVisibility(8);
                    Iterator iterator = snsObject.withUserList.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        SnsCommentInfo withUser = (SnsCommentInfo) iterator.next();
                        if (selfUserName.equals(withUser.userName)) {
                            mentionTv.setVisibility(0);
                            String mentionText = getString(StringIds.sns_mentioned_self);
                            mentionTv.setVisibility(0);
                            mentionTv.setText(SmileyHelper.getSmileyText(this, mentionText, (int) mentionTv.getTextSize(), false));
                            break;
                        }
                    } while (true);
                } else {
                    // On the user's own post every tagged user is listed. The first name follows
                    // two spaces and each later one follows a comma and two spaces. Example:
                    // nicknames A and B give the prefix text, "  A", then ",  B".
                    mentionTv.setVisibility(0);
                    String mentionText = getString(StringIds.sns_mentioned_prefix);
                    boolean namesAdded = false;
                    Iterator iterator = snsObject.withUserList.iterator();
                    while (iterator.hasNext()) {
                        SnsCommentInfo withUser = (SnsCommentInfo) iterator.next();
                        String prefix;
                        if (!namesAdded) {
                            prefix = (new StringBuilder()).append(mentionText).append("  ").toString();
                            namesAdded = true;
                        } else {
                            prefix = (new StringBuilder()).append(mentionText).append(",  ").toString();
                        }
                        // A tagged user with no nickname is named by contact display name, or by
                        // raw user name when there is no contact.
                        if (withUser.nickname != null) {
                            mentionText = (new StringBuilder()).append(prefix).append(withUser.nickname).toString();
                        } else {
                            Contact withContact = contactStorage.getContact(withUser.userName);
                            if (withContact == null)
                                mentionText = withUser.userName;
                            else
                                mentionText = withContact.getDisplayName();
                            mentionText = (new StringBuilder()).append(prefix).append(mentionText).toString();
                        }
                    }
                    mentionTv.setText(SmileyHelper.getSmileyText(this, mentionText, (int) mentionTv.getTextSize(), false));
                }
                // Only the first stat item is checked. Its count must exceed 5, so 6 shows the
                // stats entry and 5 hides it, and the entry appears only on the user's own post.
                boolean showStats = false;
                if (snsObject != null && snsObject.statList != null) {
                    Iterator iterator = snsObject.statList.iterator();
                    if (iterator.hasNext()) {
                        SnsStatItem statItem = (SnsStatItem) iterator.next();
                        if (statItem.count > 5L)
                            showStats = true;
                    }
                }
                if (selfUserName != null && selfUserName.equals(snsObject.userName) && showStats) {
                    headerView.findViewById(ViewIds.stats_tv).setVisibility(0);
                    View statsView = headerView.findViewById(ViewIds.stats_tv);
                    statsView.setTag(snsObject.statList);
                    statsView.setOnClickListener(new StatsClickListener(this));
                } else {
                    headerView.findViewById(ViewIds.stats_tv).setVisibility(8);
                }
            }
            // Both animations scale only the width, between 0 and 1 over 150 ms. The pivot is the
            // panel's own right edge (type 1, relative to self, at 1.0), so the panel grows and
            // shrinks from that edge.
            showAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
            showAnimation.setDuration(150L);
            hideAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
            hideAnimation.setDuration(150L);
            // The operation panel starts hidden. The operation button listener and hideTipView
            // control it afterwards.
            tipView = headerView.findViewById(ViewIds.operation_panel);
            tipView.setVisibility(8);
            likeButton = (LinearLayout) headerView.findViewById(ViewIds.like_btn);
            likeButton.setOnClickListener(new LikeButtonListener(this));
            likeButton.setOnTouchListener(touchListener);
            commentButton = (LinearLayout) headerView.findViewById(ViewIds.comment_btn);
            commentButton.setOnClickListener(new CommentButtonListener(this));
            commentButton.setOnTouchListener(touchListener);
            ImageButton imagebutton = (ImageButton) headerView.findViewById(ViewIds.operation_btn);
            SnsInfo buttonSnsInfo = getSnsInfo();
            // The operation button is hidden when comments are closed by the extended flag, or
            // when the post cannot be commented on.
            if ((buttonSnsInfo.getExtFlags() & 1) != 0)
                imagebutton.setVisibility(8);
            if (buttonSnsInfo != null && !buttonSnsInfo.isCommentable())
                imagebutton.setVisibility(8);
            imagebutton.setOnClickListener(new OperationButtonListener(this));
        }
    }

    /**
     * Switches the icon to the pressed image, then scales it from 0.9 to 1.5 around its center for
     * 400 ms after a 100 ms delay. Any running animation is cleared first, so repeated taps
     * restart it. LikeAnimationListener gets the tapped layout.
     */
    public final void playLikeAnimation(LinearLayout linearlayout) {
        ImageView imageview = (ImageView) linearlayout.findViewById(ViewIds.like_icon_iv);
        imageview.setImageResource(DrawableIds.like_icon_pressed);
        ScaleAnimation scaleanimation = new ScaleAnimation(0.9F, 1.5F, 0.9F, 1.5F, 1, 0.5F, 1, 0.5F);
        scaleanimation.setDuration(400L);
        scaleanimation.setStartOffset(100L);
        scaleanimation.setRepeatCount(0);
        imageview.clearAnimation();
        imageview.startAnimation(scaleanimation);
        scaleanimation.setAnimationListener(new LikeAnimationListener(this, linearlayout));
    }

    /**
     * The icon shows pause while the item keyed by playingItemId is playing, and play otherwise.
     */
    final void refreshPlayIcon() {
        if (playIcon != null) {
            playIcon.setPressed(false);
            if (ItemClickHandler.isPlaying(playingItemId))
                playIcon.setImageResource(DrawableIds.music_pause_btn);
            else
                playIcon.setImageResource(DrawableIds.music_play_btn);
        }
    }

    /**
     * Returns true when the like row is shown. Avatars are added from the last list entry to the
     * first. The divider is hidden when no comments follow, that is when hideDivider is true.
     */
    private boolean bindLikeList(List list, boolean hideDivider) {
        boolean shown = false;
        // Sizes in dp: 33 for each avatar, 9 for the avatar's top, right and bottom margins, 8 and
        // 17 for the side and top padding of the like icon.
        int avatarSize = DimenUtils.dpToPx(this, 33F);
        final int iconMarginPx = DimenUtils.dpToPx(this, 9F);
        int iconSidePadding = DimenUtils.dpToPx(this, 8F);
        int iconTopPadding = DimenUtils.dpToPx(this, 17F);
        if (list.size() <= 0) {
            // The row is cleared on every call, so calling again replaces the avatars rather than
            // adding more.
            likeContainer.removeAllViews();
            likeContainer.setVisibility(8);
            likeDivider.setVisibility(8);
        } else {
            likeContainer.removeAllViews();
            likeContainer.setVisibility(0);
            likeContainer.setBackgroundResource(DrawableIds.like_list_bg);
            MaskImageView maskimageview = new MaskImageView(this);
            maskimageview.setImageResource(DrawableIds.like_list_icon);
            maskimageview.setPadding(iconSidePadding, iconTopPadding, iconSidePadding, 0);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            // Gravity 49 is TOP | CENTER_HORIZONTAL, which puts the like icon at the top of the
            // row.
            layoutparams.gravity = 49;
            maskimageview.setLayoutParams(layoutparams);
            maskimageview.setClickable(false);
            maskimageview.setFocusable(false);
            likeContainer.addView(maskimageview);
            LikeAvatarLayout avatarLayout = new LikeAvatarLayout(this);
            avatarLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            // Example: likers [a, b, c] are added as c, b, a. Each avatar's tag is the user name,
            // which avatarClickListener reads.
            for (int i = -1 + list.size(); i >= 0; i--) {
                SnsCommentInfo like = (SnsCommentInfo) list.get(i);
                final TouchImageView likeItem = new TouchImageView(this);
                likeItem.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                likeItem.setImageResource(DrawableIds.default_avatar);
                android.widget.LinearLayout.LayoutParams avatarParams = new android.widget.LinearLayout.LayoutParams(avatarSize, avatarSize);
                avatarParams.setMargins(0, iconMarginPx, iconMarginPx, iconMarginPx);
                likeItem.setLayoutParams(avatarParams);
                likeItem.setTag(like.userName);
                AvatarLoader.loadAvatar(likeItem, like.userName, true);
                likeItem.setOnClickListener(avatarClickListener);
                avatarLayout.addView(likeItem);
            }

            likeContainer.addView(avatarLayout);
            int dividerVisibility;
            if (hideDivider)
                dividerVisibility = 8;
            else
                dividerVisibility = 0;
            likeDivider.setVisibility(dividerVisibility);
            shown = true;
        }
        return shown;
    }

    @Override
    public final void onChangeStart() {
    }

    @Override
    public final void onItemChange(String key, boolean removed) {
    }

    @Override
    public final void onChangeEnd() {
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        Log.i("MicroMsg.SnsCommentDetailUI", (new StringBuilder()).append("onAcvityResult requestCode:").append(i).toString());
        // Only RESULT_OK (-1) is handled. For request 1 the first row of the returned URI gives a
        // contact _id, and that contact is opened in the system contacts editor.
        if (j == -1)
            switch (i) {
                default:
                    break;

                case 1:
                    if (j == -1) {
                        Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
                        if (cursor.moveToFirst()) {
                            String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                            startActivity(new Intent("android.intent.action.EDIT", Uri.parse((new StringBuilder()).append("content://com.android.contacts/contacts/").append(contactId)
                                    .toString())));
                        }
                    }
                    break;
            }
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        // The progress dialog is closed for scene type 218 whether or not it succeeded. Any error
        // then stops the refresh.
        if (scene.getType() == 218 && progressDialog != null)
            progressDialog.dismiss();
        if (errType != 0 || errCode != 0)
            return;
        // Storage is read by snsId, which getSnsInfo set during initView. A post that is gone
        // finishes the screen.
        SnsInfo snsInfo = SnsCore.getSnsInfoStorage().getBySnsId(snsId);
        if (snsInfo == null) {
            Log.e("MicroMsg.SnsCommentDetailUI", (new StringBuilder()).append("invalid pcid:").append(snsId).toString());
            finish();
            return;
        } else {
            Log.d("MicroMsg.SnsCommentDetailUI", (new StringBuilder()).append("snsId: ").append(snsId).append("  username:").append(snsInfo.getUserName()).toString());
        }
        // A result that arrives before initView has built the header finishes the screen instead
        // of binding.
        if (headerView == null) {
            Log.e("MicroMsg.SnsCommentDetailUI", "fatal error! Sns onSceneEnd before initView and infoHeader is null!");
            finish();
        } else {
            bindHeader();
            SnsObject snsObject = SnsObjectHelper.getSnsObject(snsInfo);
            if (snsObject != null) {
                // The like row is rebuilt only when the likers' user names changed. The adapter
                // always gets the new comment and like lists and is refreshed.
                if (!sameCommentUsers(likeList, snsObject.likeUserList)) {
                    bindLikeList(snsObject.likeUserList, snsObject.commentUserList.isEmpty());
                    likeList = snsObject.likeUserList;
                }
                commentAdapter.setData(snsObject.commentUserList, snsObject.likeUserList);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
