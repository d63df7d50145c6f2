/*
 * Screen listing paid emoji sets, loaded page by page from the network through EmojiGroupScene.
 * onCreate builds the adapter and views, starts the first load and registers for scene type 411
 * results. onSceneEnd saves the continuation buffer for the next page and merges each page
 * according to lastLoadType. A scroll listener can request further pages through loadMore.
 * Purchase results from onActivityResult reset paging and reload the list, and onDestroy cancels
 * pending scenes and clears the adapter; later callbacks check for a null adapter.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadListener;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadScene;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupInfo;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupScene;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

import java.util.ArrayList;

public class EmojiPaidUI extends MMActivity implements AdapterView.OnItemClickListener, SceneEndListener, EmojiDownloadListener, EventListener {
   /**
    * Set while a list request is running and cleared when its 411 result arrives.
    */
   boolean loading;
   private ListView listView;
   private View emptyView;
   EmojiGroupScene listScene;
   ProgressDialog progressDialog;
   private EmojiPaidAdapter adapter;
   private TextView emptyText;
   private View footerView;
   private View footerLoading;
   private EmojiDownloadScene[] downloadScenes;
   /**
    * Tells updateEmojiList how to merge the next response: -1 or 1 replaces, 2 appends, 0 keeps.
    * Each 411 result sets it from its error code.
    */
   int lastLoadType = -1;
   private boolean firstLoad = true;
   private ArrayList pendingIds;
   private boolean hasPaidItems;
   private EmojiGroupInfo emojiInfo;
   /**
    * Paging token from the last list response; null means the next request starts from the first
    * page.
    */
   private byte[] continueBuffer;
   private final View.OnClickListener addClickListener = new PaidAddClickListener(this);
   private final View.OnClickListener retryClickListener = new PaidRetryClickListener(this);
   private final View.OnClickListener navClickListener = new PaidNavClickListener(this);

   static void showOptionDialog(EmojiPaidUI ui) {
      // Static so that listener objects holding the activity can open the option dialog, which is
      // handled by PaidOptionDialogListener.
      MMAlert.showConfirm(ui.getActivityContext(), null, null, ui.getResources().getString(StringIds.emoji_paid_option), new PaidOptionDialogListener(ui));
   }

   static void loadMore(EmojiPaidUI ui) {
      // Fetches the next page and shows the loading footer while it is pending.
      ui.loadEmojiList(true);
   }

   @Override
   protected final int getLayoutId() {
      return LayoutIds.emoji_paid_ui;
   }

   @Override
   protected final void initView() {
      this.setMMTitle(StringIds.emoji_paid_title);
      this.setBackClickListener(this.navClickListener);
      if(AccountSettings.isStoreMenuEnabled()) {
         this.addIconOptionMenu(DrawableIds.emoji_paid_menu_icon, this.addClickListener);
      }

      this.emptyView = this.findViewById(ViewIds.empty);
      this.emptyText = (TextView)this.findViewById(ViewIds.empty_text);
      // The footer is inflated without a parent and starts GONE (8); loadEmojiList shows it (0)
      // only for paged loads.
      this.footerView = this.getLayoutInflater().inflate(LayoutIds.emoji_list_footer, null);
      this.footerLoading = this.footerView.findViewById(ViewIds.footer_loading);
      this.footerView.setVisibility(8);
      this.listView = (ListView)this.findViewById(android.R.id.list);
      // Added before setAdapter, which older platform releases require for list footers;
      // isSelectable false keeps the footer from taking clicks.
      this.listView.addFooterView(this.footerView, null, false);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(this);
      this.emptyView.setVisibility(8);
      // List and empty view both start hidden until the first result decides which one to show.
      this.listView.setVisibility(8);
      this.listView.setOnScrollListener(new PaidScrollListener(this));
      this.adapter.bindListView(this.listView);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EmojiManager.getEmojiStorage().addListener(this);
      EmojiManager.getDownloadManager().addDownloadListener("all", this);
      // Replaced by the scene loadEmojiList builds, but it gives onDestroy's cancel a non-null
      // scene even before any load.
      this.listScene = new EmojiGroupScene(2, 2);
      // The adapter must exist before initView, which binds it to the list view.
      this.adapter = new EmojiPaidAdapter(this, 2);
      this.adapter.enablePurchase();
      this.adapter.enableDownload();
      this.adapter.enableStatus();
      this.initView();
      this.loadEmojiList(false);
      // Registered after the first load is queued; it is removed in onDestroy.
      AccountManager.getSceneQueue().addSceneEndListener(411, this);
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
   protected void onStop() {
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      // After super, this cancels each queued download scene, unregisters every listener and
      // cancels the list scene, so no result reaches a destroyed screen.
      super.onDestroy();
      if(this.downloadScenes != null && this.downloadScenes.length > 0) {
         for(int i = 0; i < this.downloadScenes.length; ++i) {
            AccountManager.getSceneQueue().cancel(this.downloadScenes[i]);
         }
      }

      EmojiManager.getDownloadManager().removeDownloadListener("all", this);
      EmojiManager.getEmojiStorage().removeListener(this);
      AccountManager.getSceneQueue().removeSceneEndListener(411, this);
      AccountManager.getSceneQueue().cancel(this.listScene);
      if(this.adapter != null) {
         this.adapter.setGroupInfo(null);
         this.adapter.clear();
         // Nulling the adapter makes later callbacks such as onItemClick, onNotifyChange and
         // updateEmojiList skip their work.
         this.adapter = null;
      }

   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      if(this.adapter == null) {
         Log.e("MicroMsg.emotion.EmojiPaidUI", "List Adapter is null.");
      } else {
         // With a header row, position 0 is the header and is ignored, and the rest shift by one:
         // position 3 opens group item 2.
         if(this.adapter.hasHeader()) {
            if(position != 0) {
               this.openStoreDetail(this.adapter.getGroupItem(position - 1));
               return;
            }
         } else {
            EmojiGroupItem item = this.adapter.getGroupItem(position);
            this.openStoreDetail(item);
         }

      }
   }

   @Override
   public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
      Log.e("MicroMsg.emotion.EmojiPaidUI", "onSceneEnd errType:%d, errCode:%d, ", new Object[]{Integer.valueOf(errType), Integer.valueOf(errCode)});

      // The first-load progress dialog is closed on every result, whether it succeeded or failed.
      this.dismissProgress();
      switch(scene.getType()) {
         case 411:
            this.loading = false;
            this.footerView.setVisibility(8);
            // Only errType 0 or 4 count as a response; any other errType shows the network error
            // and returns without touching the list.
            if(errType == 0 || errType == 4) {
               EmojiGroupScene groupScene = (EmojiGroupScene)scene;
               EmojiGroupInfo groupInfo = groupScene.getGroupInfo();
               this.continueBuffer = groupScene.getContinueBuffer();
               if(errCode == 0) {
                  // The response is merged using the type saved by the previous result, then the
                  // type is set for the next one. Example: the first load runs with -1 and
                  // replaces the list; errCode 2 then sets 2, so the page from loadMore is
                  // appended.
                  this.updateEmojiList(this.lastLoadType, groupInfo);
                  this.lastLoadType = 0;
               } else if(errCode == 2) {
                  this.updateEmojiList(this.lastLoadType, groupInfo);
                  this.lastLoadType = 2;
               } else if(errCode == 3) {
                  this.updateEmojiList(this.lastLoadType, groupInfo);
                  this.lastLoadType = 1;
               } else {
                  // Any other errCode leaves the list unchanged and shows the load error text in
                  // the empty view.
                  this.emptyView.setVisibility(0);
                  this.emptyText.setText(StringIds.emoji_paid_load_error);
               }
               break;
            }

            this.emptyView.setVisibility(0);
            this.emptyText.setText(StringIds.emoji_paid_network_error);
            return;
         case 423:
            if(errType == 0 && errCode == 0) {
               errMsg = ((EmojiDownloadScene)scene).getProductId();
            } else {
               errMsg = ((EmojiDownloadScene)scene).getProductId();
               // A failed download drops its product id from the pending list; a successful one
               // only reads the id.
               this.removePendingId(errMsg);
            }
            break;
         default:
            Log.e("MicroMsg.emotion.EmojiPaidUI", "onSceneEnd scene type cannt handle.");
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      Log.i("MicroMsg.emotion.EmojiPaidUI", "onActivityResult . requestCode:" + requestCode + "  resultCode:" + resultCode);
      this.dismissProgress();
      String errMsg;
      int errCode;
      // Without result data, the error code defaults to 0 and no message is read.
      if(data != null) {
         errCode = data.getIntExtra("key_err_code", 0);
         Log.w("MicroMsg.emotion.EmojiPaidUI", "errCode:" + errCode);
         errMsg = data.getStringExtra("key_err_msg");
         Log.w("MicroMsg.emotion.EmojiPaidUI", "errMsg:" + errMsg);
      } else {
         errCode = 0;
         errMsg = "";
      }

      // -1 is Activity.RESULT_OK; any other result code shows the generic purchase-failed toast.
      if(resultCode == -1) {
         if(data != null && errCode == 0) {
            ArrayList productIds = data.getStringArrayListExtra("key_response_product_ids");
            if(productIds != null && productIds.size() > 0) {
               // Clearing the buffer and setting lastLoadType to -1 makes the reload fetch the
               // first page and replace the list instead of appending to it.
               this.continueBuffer = null;
               this.lastLoadType = -1;
               this.loadEmojiList(false);
               AccountManager.getAccountStorage().getConfigStorage().set(208900, Boolean.valueOf(true));
               Toast.makeText(this, StringIds.emoji_paid_purchase_success, 0).show();
               return;
            }

            // The result was OK, but either the error code was non-zero or no product ids came
            // back, so the returned message is shown instead.
            Toast.makeText(this, errMsg, 0).show();
            return;
         }

         Toast.makeText(this, errMsg, 0).show();
         return;
      }

      Toast.makeText(this, StringIds.emoji_paid_purchase_failed, 0).show();
   }

   @Override
   public final void onNotifyChange(String event) {
      if(this.adapter != null) {
         // Storage changes are not applied right away; the adapter is only marked to refresh.
         this.adapter.setNeedRefresh(true);
      }

   }

   @Override
   public final void onExchangeStatus(String productId, int status, int progress, String extra) {
      // Status -1 or 7 removes the product from the pending list; other statuses are ignored here.
      if(status == -1 || status == 7) {
         this.removePendingId(productId);
      }

   }

   private void removePendingId(String productId) {
      if(this.pendingIds != null && this.pendingIds.contains(productId)) {
         this.pendingIds.remove(productId);
      }

      // hasPaidItems is cleared only when the list exists and has become empty; with a null list
      // nothing changes.
      if(this.pendingIds != null && this.pendingIds.size() <= 0) {
         this.hasPaidItems = false;
      }

   }

   final void loadEmojiList(boolean showFooter) {
      this.loading = true;
      if(showFooter) {
         this.footerView.setVisibility(0);
      }

      // With a saved continuation buffer, the request asks for the next page; without one, it asks
      // for the first page.
      if(this.continueBuffer != null) {
         this.listScene = new EmojiGroupScene(2, this.continueBuffer, 2);
      } else {
         this.listScene = new EmojiGroupScene(2, 2);
      }

      AccountManager.getSceneQueue().doScene(this.listScene);
      Log.i("MicroMsg.emotion.EmojiPaidUI", "[startLoadRemoteEmoji] doScene GetEmotionListNetScene");
      // Only the first load shows a blocking progress dialog; its cancel listener is
      // PaidProgressCancelListener, and later loads rely on the footer.
      if(this.firstLoad) {
         this.getString(StringIds.app_tip);
         this.progressDialog = MMAlert.showProgress(this, this.getString(StringIds.loading_text), true, new PaidProgressCancelListener(this));
         this.firstLoad = false;
      }

   }

   private void dismissProgress() {
      // Checks both null and isShowing, so calling it when no dialog was opened, or twice, is
      // harmless.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

   }

   // loadType: -1 and 1 replace the list, 2 appends a page, 0 keeps the current data.
   private void updateEmojiList(int loadType, EmojiGroupInfo groupInfo) {
      boolean changed = false;
      switch(loadType) {
         case -1:
            this.emojiInfo = groupInfo;
            changed = true;
            break;
         case 0:
            changed = false;
            break;
         case 1:
            this.emojiInfo = groupInfo;
            changed = true;
            break;
         case 2:
            // Appending before any list exists starts from an empty EmojiGroupInfo; the total
            // count is overwritten from the page and the page's items are added after the existing
            // ones.
            if(this.emojiInfo == null) {
               this.emojiInfo = new EmojiGroupInfo();
            }

            this.emojiInfo.setTotalCount(groupInfo.getTotalCount());
            this.emojiInfo.addItems(groupInfo.getItems());
            changed = true;
            break;
         default:
            changed = false;
      }

      // The adapter gets the info only when the list actually changed; type 0 and unknown types
      // leave the adapter as it is.
      if(this.emojiInfo != null && changed && this.adapter != null) {
         this.adapter.setGroupInfo(this.emojiInfo);
      }

      // Visibility is decided on every call from the adapter's row count, so an empty or missing
      // adapter shows the empty text instead of the list.
      if(this.adapter != null && this.adapter.getCount() > 0) {
         this.emptyView.setVisibility(8);
         this.listView.setVisibility(0);
      } else {
         this.emptyView.setVisibility(0);
         this.emptyText.setText(StringIds.emoji_paid_empty);
         this.listView.setVisibility(8);
      }

   }

   private void openStoreDetail(EmojiGroupItem item) {
      Intent intent = new Intent();
      intent.setClass(this, EmojiStoreDetailUI.class);
      // Passes the item's fields to EmojiStoreDetailUI together with fixed values for the
      // preceding scene, caller and entrance scene.
      intent.putExtra("extra_id", item.productId);
      intent.putExtra("extra_name", item.packName);
      intent.putExtra("extra_copyright", item.copyright);
      intent.putExtra("extra_coverurl", item.coverUrl);
      intent.putExtra("extra_description", item.description);
      intent.putExtra("extra_price", item.price);
      intent.putExtra("extra_type", item.type);
      intent.putExtra("extra_flag", item.flag);
      intent.putExtra("preceding_scence", 6);
      intent.putExtra("call_by", 1);
      intent.putExtra("entrance_scence", 4);
      this.startActivity(intent);
   }
}
