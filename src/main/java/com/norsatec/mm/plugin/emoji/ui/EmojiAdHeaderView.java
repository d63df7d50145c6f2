/*
 * Shows a list of banner infos as swipeable pages in a flipper with a dot indicator, and advances
 * them automatically every 5 seconds. setBanners copies the list and, once onFinishInflate has
 * found the flipper and dots, rebuilds the pages: one per banner with a non-empty image url, plus
 * wrap-around copies when there is more than one banner. Images load through a loader that is
 * created on first use. Touch interception pauses auto-flip during a gesture and keeps horizontal
 * drags from the parent, and detaching cancels any pending flip.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.plugin.emoji.EmojiImageCallback;
import com.norsatec.mm.plugin.emoji.EmojiImageLoader;
import com.norsatec.mm.pluginsdk.ui.EmojiBarView;
import com.norsatec.mm.protocal.proto.EmojiBannerInfo;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.ui.base.MMADFlipper;
import com.norsatec.mm.ui.base.MMDotView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EmojiAdHeaderView extends LinearLayout
{
  /**
   * Keeps setBanners from touching flipper and dotView before onFinishInflate has assigned them.
   */
  private boolean initialized = false;
  MMADFlipper flipper;
  MMDotView dotView;
  /**
   * A copy of the last list given to setBanners; populateFlipper iterates over it.
   */
  LinkedList bannerList;
  /**
   * Maps image url to its bar view. A wrap copy reuses its banner's url, so it overwrites that
   * banner's page entry.
   */
  private Map viewMap;
  /**
   * viewList and emojiItems are filled in the same order, so index i in one matches index i in the
   * other.
   */
  List viewList;
  List emojiItems;
  Context mContext;
  EmojiImageLoader imageLoader = null;
  /**
   * Raw screen coordinates of the last ACTION_DOWN, compared against during moves.
   */
  private float downX;
  private float downY;
  private BannerClickListener clickListener;
  private int touchSlop;
  private int currentIndex = 0;
  /**
   * Message 0 on this handler drives the automatic flip.
   */
  private Handler mHandler = new BannerHandler(EmojiAdHeaderView.this);

  /**
   * Packs the banner summary's product fields into extras and opens the store detail screen, along
   * with fixed scene values.
   */
  static void openEmojiDetail(EmojiAdHeaderView view, EmojiGroupItem summary)
  {
    Intent intent = new Intent();
    intent.setClass(view.mContext, EmojiStoreDetailUI.class);
    intent.putExtra("extra_id", summary.productId);
    intent.putExtra("extra_name", summary.packName);
    intent.putExtra("extra_copyright", summary.copyright);
    intent.putExtra("extra_coverurl", summary.coverUrl);
    intent.putExtra("extra_description", summary.description);
    intent.putExtra("extra_price", summary.price);
    intent.putExtra("extra_type", summary.type);
    intent.putExtra("extra_flag", summary.flag);
    intent.putExtra("extra_price_num", summary.priceNum);
    intent.putExtra("extra_price_type", summary.priceType);
    intent.putExtra("preceding_scence", 8);
    intent.putExtra("call_by", 1);
    intent.putExtra("entrance_scence", 4);
    view.mContext.startActivity(intent);
  }

  /**
   * Each flip queues the next one, so the 5-second chain runs until cancelAutoFlip removes the
   * message.
   */
  static void showNextBanner(EmojiAdHeaderView view)
  {
    view.flipper.flipToNext();
    view.scheduleAutoFlip();
  }

  public EmojiAdHeaderView(Context context)
  {
    this(context, null);
  }

  public EmojiAdHeaderView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    this.touchSlop = ViewConfiguration.get(this.mContext).getScaledTouchSlop();
    // This one listener is shared by every bar view, and also by the header itself when banners
    // arrive before inflation finishes.
    this.clickListener = new BannerClickListener(EmojiAdHeaderView.this);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    if (!this.initialized)
    {
      this.flipper = ((MMADFlipper)findViewById(ViewIds.ad_flipper));
      this.dotView = ((MMDotView)findViewById(ViewIds.ad_dots));
      this.initialized = true;
    }
  }

  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Stops a pending flip from firing after the view has left the window.
    cancelAutoFlip();
  }

  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // MotionEvent codes: 0 down, 1 up, 2 move, 3 cancel. The first switch manages parent
    // interception and the second manages auto-flip.
    int action = event.getAction();
    switch (event.getAction())
    {
    case 0:
      this.downX = event.getRawX();
      this.downY = event.getRawY();
      break;
    case 1:
    case 3:
      this.downX = 0.0F;
      this.downY = 0.0F;
      // Lets the parent intercept again at the end of the gesture.
      requestParentDisallowIntercept(false);
      break;
    case 2:
        // Example: down at (100,200), move to (160,220) gives dx 60 and dy 20, so the parent is
        // told not to intercept and a vertical scroller above cannot take the swipe. Moves that
        // are mostly vertical leave the parent free.
        int dx = (int)(event.getRawX() - this.downX);
        int dy = (int)(event.getRawY() - this.downY);
        if (Math.abs(dx) > Math.abs(dy) )
          requestParentDisallowIntercept(true);
        break;
      }
    switch (action)
    {
    case 0:
      // Pausing on touch-down keeps the page from changing under the finger.
      cancelAutoFlip();
      break;
    case 1:
    case 3:
      // Records the page the user settled on and restarts the 5-second countdown.
      this.currentIndex = this.flipper.getCurrentIndex();
      scheduleAutoFlip();
      break;
    case 2:
    default:
    }
    // Returns the superclass result, so the children still receive the events.
    return super.onInterceptTouchEvent(event);
  }

  private void requestParentDisallowIntercept(boolean paramBoolean)
  {
    ViewParent localViewParent = getParent();
    if (localViewParent != null)
      localViewParent.requestDisallowInterceptTouchEvent(paramBoolean);
  }

  public final void setBanners(LinkedList banners)
  {
    // A null list is logged and treated as empty.
    if (banners == null)
      Log.e("MicroMsg.emotion.EmojiAdHeaderView", "EmotionBannerList is null.");
    if (this.bannerList == null)
      this.bannerList = new LinkedList();
    else
      this.bannerList.clear();
    if (banners != null)
      this.bannerList.addAll(banners);
    if (!this.initialized)
    {
      // Before inflation finishes, only the list is stored and the header itself becomes
      // clickable.
      setOnClickListener(this.clickListener);
      Log.d("MicroMsg.emotion.EmojiAdHeaderView", "has not init");
      return;
    }
    if (this.viewMap == null)
      this.viewMap = new HashMap();
    else
      this.viewMap.clear();
    if (this.viewList == null)
      this.viewList = new ArrayList();
    else
      this.viewList.clear();
    if (this.emojiItems == null)
      this.emojiItems = new ArrayList();
    else
      this.emojiItems.clear();
    // With zero or one banner the dots are hidden; otherwise the dot count is the list size and
    // the first dot is selected.
    if (this.bannerList.size() <= 1)
    {
      Log.i("MicroMsg.emotion.EmojiAdHeaderView", "only one recommand game, dotview should set gone");
      this.dotView.setVisibility(8);
    }
    else
    {
      this.dotView.setDotCount(this.bannerList.size());
      this.dotView.setVisibility(0);
      this.dotView.setSelectedDot(0);
    }
    populateFlipper();
  }

  private void populateFlipper()
  {
    this.flipper.removeAllViews();
    // Clears the flipper's old pages and state before the fresh pages are added.
    this.flipper.reset();
    ArrayList pages = new ArrayList();
    Iterator localIterator = this.bannerList.iterator();
    while (localIterator.hasNext())
    {
      EmojiBannerInfo localEmotionBannerInfo = (EmojiBannerInfo)localIterator.next();
      RelativeLayout page = new RelativeLayout(this.mContext);
      // -1 is MATCH_PARENT in both dimensions.
      page.setLayoutParams(new LayoutParams(-1, -1));
      page.setClickable(false);
      EmojiBarView localEmojiBarView = new EmojiBarView(this.mContext);
      localEmojiBarView.setBackgroundColor(Color.parseColor("#cacaca"));
      localEmojiBarView.setScaleType(ImageView.ScaleType.FIT_XY);
      localEmojiBarView.setOnClickListener(this.clickListener);
      // A banner with an empty url gets no page, and the views built for it above are dropped.
      if (TextUtils.isEmpty(localEmotionBannerInfo.bannerImage.imageUrl))
        continue;
      this.viewMap.put("" + localEmotionBannerInfo.bannerImage.imageUrl, localEmojiBarView);
      this.viewList.add(localEmojiBarView);
      this.emojiItems.add(localEmotionBannerInfo);
      page.addView(localEmojiBarView, new LayoutParams(-1, -1));
      pages.add(page);
      // The loader is created once, bound to the flipper, and reused on later rebuilds.
      if (this.imageLoader == null )
        this.imageLoader = new EmojiImageLoader(this.flipper, new EmojiImageCallback());
      this.imageLoader.loadImage(localEmojiBarView, localEmotionBannerInfo.bannerImage.imageUrl, 2, localEmotionBannerInfo.summary.productId, UiUtil.getDensity(this.mContext), true);
    }
    // With zero or one banner there are no wrap-around copies, so only the plain pages are set.
    if ((this.bannerList == null) || (this.bannerList.size() <= 1))
    {
      this.flipper.setViews(pages, new LayoutParams(-1, -1));
      this.flipper.setOnFlipListener(new FlipListener(EmojiAdHeaderView.this));
      return;
    }
    // wrap-around copies: the last banner goes before the first, the first after the last
    RelativeLayout lastCopyLayout = new RelativeLayout(this.mContext);
    lastCopyLayout.setLayoutParams(new LayoutParams(-1, -1));
    lastCopyLayout.setClickable(false);
    RelativeLayout firstCopyLayout = new RelativeLayout(this.mContext);
    firstCopyLayout.setLayoutParams(new LayoutParams(-1, -1));
    firstCopyLayout.setClickable(false);
    EmojiBarView localEmojiBarView = new EmojiBarView(this.mContext);
    localEmojiBarView.setBackgroundColor(Color.parseColor("#cacaca"));
    localEmojiBarView.setScaleType(ImageView.ScaleType.FIT_XY);
    localEmojiBarView.setOnClickListener(this.clickListener);
    // The first banner's copy becomes the trailing view. For A, B, C the sequence is C' | A B C |
    // A', so swiping past C shows A.
    EmojiBannerInfo localEmotionBannerInfo = (EmojiBannerInfo)this.bannerList.get(0);
    if (!TextUtils.isEmpty(localEmotionBannerInfo.bannerImage.imageUrl))
    {
      this.viewMap.put("" + localEmotionBannerInfo.bannerImage.imageUrl, localEmojiBarView);
      this.viewList.add(localEmojiBarView);
      this.emojiItems.add(localEmotionBannerInfo);
      firstCopyLayout.addView(localEmojiBarView, new LayoutParams(-1, -1));
    }
    if (this.imageLoader == null )
      this.imageLoader = new EmojiImageLoader(this.flipper, new EmojiImageCallback());
    this.imageLoader.loadImage(localEmojiBarView, localEmotionBannerInfo.bannerImage.imageUrl, 2, localEmotionBannerInfo.summary.productId, UiUtil.getDensity(this.mContext), true);
    localEmojiBarView = new EmojiBarView(this.mContext);
    localEmojiBarView.setBackgroundColor(Color.parseColor("#cacaca"));
    localEmojiBarView.setScaleType(ImageView.ScaleType.FIT_XY);
    localEmojiBarView.setOnClickListener(this.clickListener);
    // The last banner, at index size-1, is copied into the leading slot.
    localEmotionBannerInfo = (EmojiBannerInfo)this.bannerList.get(-1 + this.bannerList.size());
    if (!TextUtils.isEmpty(localEmotionBannerInfo.bannerImage.imageUrl))
    {
      this.viewMap.put("" + localEmotionBannerInfo.bannerImage.imageUrl, localEmojiBarView);
      this.viewList.add(localEmojiBarView);
      this.emojiItems.add(localEmotionBannerInfo);
      lastCopyLayout.addView(localEmojiBarView, new LayoutParams(-1, -1));
    }
    if (this.imageLoader == null )
      this.imageLoader = new EmojiImageLoader(this.flipper, new EmojiImageCallback());
    this.imageLoader.loadImage(localEmojiBarView, localEmotionBannerInfo.bannerImage.imageUrl, 2, localEmotionBannerInfo.summary.productId, UiUtil.getDensity(this.mContext), true);
    // Leading and trailing views are set before setViews hands the main pages to the flipper.
    this.flipper.setLeadingView(lastCopyLayout);
    this.flipper.setTrailingView(firstCopyLayout);
    this.flipper.setViews(pages, new LayoutParams(-1, -1));
    this.flipper.setOnFlipListener(new FlipListener(EmojiAdHeaderView.this));
  }

  public final void scheduleAutoFlip()
  {
    // Removing first keeps at most one pending flip, so repeated calls restart the 5000 ms
    // countdown.
    this.mHandler.removeMessages(0);
    this.mHandler.sendEmptyMessageDelayed(0, 5000L);
  }

  public final void cancelAutoFlip()
  {
    this.mHandler.removeMessages(0);
  }

  /**
   * Clears the loader's work but keeps the loader object for later rebuilds.
   */
  public final void clear()
  {
    if (this.imageLoader != null )
      this.imageLoader.clear();
  }
}
