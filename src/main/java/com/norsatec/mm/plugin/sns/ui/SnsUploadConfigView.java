/*
 * Runs a row of share toggles (weibo, qzone shown through weiboSyncIcon, token and sync) and a
 * location label on the upload screen. refresh reads the saved bit mask from config key 68404,
 * then runs each update*Icon method; each checks its precondition, prompts and clears the toggle
 * when it fails, and sets the icon drawable. saveStateFlags writes getStateFlags back under the
 * same key. The click listeners wired in initView and the upload callbacks change the booleans and
 * re-run the matching update method. setVisible opens or closes the countdown timer and restyles
 * the label, and getUploadInfo hands out uploadInfo only while visible.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;

/**
 * Toggle state lives in four booleans (weiboEnabled, tokenEnabled, qzoneEnabled, syncAuthorized);
 * each update*Icon method keeps a toggle true only while its precondition holds, otherwise it
 * prompts and clears it.
 */
public class SnsUploadConfigView extends LinearLayout implements com.norsatec.mm.network.SceneEndListener, com.norsatec.mm.ui.upload.UploadStateListener, com.norsatec.mm.ui.upload.UploadErrorListener {
   /**
    * Package name passed to getIdentifier when applyTextColor looks up color resources by name.
    */
   private static String pkgName = "com.norsatec.mm";

   private ImageView weiboIcon;
   private ImageView weiboSyncIcon;
   private ImageView tokenIcon;
   private ImageView syncIcon;
   private ImageView backgroundView;
   private LinearLayout bottomBar;
   TextView textLabel;
   /**
    * When true, refresh keeps the current toggles instead of reading them from config key 68404.
    */
   boolean readOnly = false;
   boolean weiboEnabled = false;
   boolean tokenEnabled = false;
   boolean syncAuthorized = false;
   boolean qzoneEnabled = false;
   /**
    * Selects the label style in updateTextLabel and decides whether getUploadInfo returns
    * uploadInfo or null.
    */
   boolean visible = true;
   /**
    * Nothing shown here assigns this field; while it is true, updateTokenIcon sets the selected
    * icon without publishing a refresh request.
    */
   private boolean pendingRefresh = false;
   com.norsatec.mm.protocal.model.SnsUploadInfo uploadInfo = new com.norsatec.mm.protocal.model.SnsUploadInfo();
   com.norsatec.mm.ui.upload.UploadHelper uploadHelper = new com.norsatec.mm.ui.upload.UploadHelper();
   ProgressDialog progressDialog = null;
   /**
    * Opened by setVisible(true) and closed by setVisible(false), onStop and initView right after
    * it is built.
    */
   CountdownTimer countdownTimer;
   Context context;

   /**
    * Shows the failure confirm only if the token toggle was on. It then always clears the toggle,
    * so the updateTokenIcon(false) call takes the else branch and only sets the normal drawable,
    * with no bind prompt and no refresh request.
    */
   static void dealWithRefreshTokenFail(SnsUploadConfigView view) {
      com.norsatec.mm.sdk.platformtools.Log.e("MicroMsg.SnsUploadConfigView", "dealWithRefreshTokenFail");
      if(view.tokenEnabled) {
         String title = view.getContext().getString(StringIds.alert_title);
         String message = view.getContext().getString(StringIds.token_refresh_failed);
         com.norsatec.mm.ui.base.MMAlert.showConfirm(view.getContext(), message, title, new RefreshTokenFailListener(view), null);
      }

      view.tokenEnabled = false;
      view.updateTokenIcon(false);
   }

   /**
    * initView assigns context, so this constructor ends with context set just as the two-argument
    * one does.
    */
   public SnsUploadConfigView(Context context) {
      super(context);
      this.initView(context);
   }

   public SnsUploadConfigView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      this.initView(context);
   }

   /**
    * Each call resets both coordinates of uploadInfo to -1000.0F before the toggles are
    * re-evaluated.
    */
   public final void refresh() {
      this.uploadInfo.latitude = -1000.0F;
      this.uploadInfo.longitude = -1000.0F;
      if(!this.readOnly) {
          // Only bits 2 (token) and 8 (sync) are read back; weibo (1) and qzone (4) are never
          // restored from the mask saved by saveStateFlags.
          int flags = com.norsatec.mm.sdk.platformtools.Convert.nullAsZero((Integer) com.norsatec.mm.model.AccountManager.getAccountStorage().getConfigStorage().get(68404));
         // For a saved mask of 10 (2|8) token and sync come back on; for a mask of 5 (1|4) both
         // come back off.
         this.tokenEnabled = (flags & 2) != 0;
         this.syncAuthorized = (flags & 8) != 0;
      }

      // Each update method can open its own dialog, so several unmet preconditions give several
      // prompts in this order.
      this.updateWeiboIcon();
      this.updateTokenIcon(false);
      this.updateQzoneIcon();
      this.updateSyncIcon();
      this.updateTextLabel();
      // updateSyncIcon has already cleared syncAuthorized if uploadHelper was not authorized, so
      // the check runs only for a sync toggle that passed; this view is passed in and implements
      // the upload listener interfaces.
      if(this.syncAuthorized) {
         this.uploadHelper.checkAuthorization(this);
      }

   }

   private void initView(Context context) {
      this.context = context;
      // With attachToRoot true the layout is added to this view, and the lookups below search its
      // children.
      View root = LayoutInflater.from(context).inflate(LayoutIds.sns_upload_config_view, this, true);
      this.textLabel = (TextView)root.findViewById(ViewIds.config_text_label);
      this.backgroundView = (ImageView)root.findViewById(ViewIds.config_background);
      this.weiboIcon = (ImageView)root.findViewById(ViewIds.weibo_icon);
      this.tokenIcon = (ImageView)root.findViewById(ViewIds.token_icon);
      this.syncIcon = (ImageView)root.findViewById(ViewIds.sync_icon);
      this.weiboSyncIcon = (ImageView)root.findViewById(ViewIds.weibo_sync_icon);
      this.bottomBar = (LinearLayout)root.findViewById(ViewIds.config_bottom_bar);
      // Hiding an icon only hides it: its click listener is still attached below, and
      // updateWeiboIcon checks the same feature flag again.
      if(!com.norsatec.mm.features.DeviceFeatures.isWeiboShareEnabled()) {
         this.weiboIcon.setVisibility(View.GONE);
         this.weiboSyncIcon.setVisibility(View.GONE);
      }

      if(!com.norsatec.mm.features.DeviceFeatures.isSyncShareEnabled()) {
         this.syncIcon.setVisibility(View.GONE);
      }

      if(!com.norsatec.mm.model.AccountSettings.isTokenFeatureEnabled()) {
         this.tokenIcon.setVisibility(View.GONE);
      }

      // The timer is closed at once so that it stays inactive until setVisible(true) opens it.
      this.countdownTimer = new CountdownTimer(new CountdownListener(this), context);
      this.countdownTimer.close();
      this.weiboIcon.setOnClickListener(new WeiboIconClickListener(this, context));
      // The weiboSyncIcon carries the qzone toggle; updateQzoneIcon sets its drawables.
      this.weiboSyncIcon.setOnClickListener(new QzoneIconClickListener(this, context));
      this.tokenIcon.setOnClickListener(new TokenIconClickListener(this));
      this.syncIcon.setOnClickListener(new SyncIconClickListener(this));
      this.bottomBar.setOnClickListener(new BottomBarClickListener(this));
   }

   /**
    * Only visibility changes; the toggle booleans and drawables are left as they are.
    */
   public final void hideIcons() {
      this.weiboIcon.setVisibility(View.GONE);
      this.tokenIcon.setVisibility(View.GONE);
      this.syncIcon.setVisibility(View.GONE);
      this.weiboSyncIcon.setVisibility(View.GONE);
   }

   private static void applyTextColor(Context context, TextView textView, String colorValue) {
      if(colorValue.startsWith("@color/")) {
         colorValue = colorValue.substring("@color/".length());
         int identifier = context.getResources().getIdentifier(colorValue, "color", pkgName);
         com.norsatec.mm.sdk.platformtools.Log.v("MicroMsg.SnsUploadConfigView", "color name:" + colorValue + " id:" + identifier);

         try {
            // Tries a color state list first and, if that throws, falls back to a single color
            // value.
            textView.setTextColor(context.getResources().getColorStateList(identifier));
         } catch (Exception e) {
              textView.setTextColor(context.getResources().getColor(identifier));
         }
      } else {
         if(colorValue.startsWith("@")) {
            // A suffix that is not an integer makes parseInt throw NumberFormatException, which
            // this method does not catch.
            int resId = Integer.parseInt(colorValue.substring(1));
             String resourceName = context.getResources().getResourceName(resId);
            // Keeps the part after the last '/', so "pkg:color/foo" becomes "foo".
            colorValue = resourceName.substring(resourceName.lastIndexOf("/") + 1);
             com.norsatec.mm.sdk.platformtools.Log.v("MicroMsg.SnsUploadConfigView", "local color : " + colorValue + "  " + context.getResources().getString(resId) + "  " + context.getResources().getResourceTypeName(resId));
            resId = context.getResources().getIdentifier(colorValue, "color", pkgName);
            // An id of 0 means no color with that name exists; control then reaches the "#" check
            // with a bare name, which does not match, so the text color is left unchanged.
            if(resId != 0) {
               try {
                  textView.setTextColor(context.getResources().getColorStateList(resId));
                  return;
               } catch (Exception e) {
                  textView.setTextColor(context.getResources().getColor(resId));
                  return;
               }
            }
         }

         // A value that fits none of the forms leaves the current text color in place.
         if(colorValue.startsWith("#")) {
             textView.setTextColor(Color.parseColor(colorValue));
         }
      }

   }

   /**
    * Clears all four toggles and sets the normal drawables directly, bypassing the update methods
    * so that no prompt appears.
    */
   public final void resetIcons() {
      this.weiboEnabled = false;
      this.tokenEnabled = false;
      this.syncAuthorized = false;
      this.qzoneEnabled = false;
      this.weiboIcon.setImageResource(DrawableIds.weibo_icon_normal);
      this.weiboSyncIcon.setImageResource(DrawableIds.weibo_sync_icon_normal);
      this.tokenIcon.setImageResource(DrawableIds.token_icon_normal);
      this.syncIcon.setImageResource(DrawableIds.sync_icon_normal);
   }

   final void updateWeiboIcon() {
      if(this.weiboEnabled) {
         boolean enabled = false;
         if(com.norsatec.mm.features.DeviceFeatures.isWeiboShareEnabled()) {
            enabled = true;
            // nullAsZero turns a missing value into 0, so an unset key 9 also triggers the bind
            // prompt.
            if(com.norsatec.mm.sdk.platformtools.Convert.nullAsZero((Integer) com.norsatec.mm.model.AccountManager.getAccountStorage().getConfigStorage().get(9)) == 0) {
                com.norsatec.mm.ui.base.MMAlert.showConfirm(this.getContext(), StringIds.account_bind_required, StringIds.alert_title, new WeiboBindPositiveListener(this), new WeiboBindNegativeListener(this));
               enabled = false;
            } else {
                com.norsatec.mm.storage.Contact contact = com.norsatec.mm.model.AccountManager.getAccountStorage().getContactStorage().getContact("@t.qq.com");
               boolean hasWeiboAccount = false;
               if(contact != null) {
                  String name = contact.getDisplayName();
                  int index = name.indexOf("@t.qq.com");
                  hasWeiboAccount = false;
                  if(index >= 0) {
                      // The URL always starts with the fixed prefix, so it is non-empty and passes
                      // the checks below whenever index is 0 or more.
                      String weiboUrl = "http://t.qq.com/" + name.subSequence(0, index);
                     hasWeiboAccount = false;
                     if(weiboUrl != null) {
                        hasWeiboAccount = false;
                        if(!weiboUrl.equals("")) {
                            com.norsatec.mm.sdk.platformtools.Log.d("MicroMsg.SnsUploadConfigView", "First set weibo is " + weiboUrl);
                           hasWeiboAccount = true;
                        }
                     }
                  }
               }

               enabled = hasWeiboAccount;
               if(!hasWeiboAccount) {
                   com.norsatec.mm.ui.base.MMAlert.showAlert(this.getContext(), StringIds.weibo_account_missing, StringIds.alert_title);
                  enabled = hasWeiboAccount;
               }
            }
         }

         // A failed check clears the flag but leaves the icon drawable as it was.
         if(!enabled) {
            this.weiboEnabled = false;
         } else {
            this.weiboIcon.setImageResource(DrawableIds.weibo_icon_selected);
         }
      } else {
         this.weiboIcon.setImageResource(DrawableIds.weibo_icon_normal);
      }

   }

   /**
    * Unlike weibo, this toggle needs no device feature or contact, only a non-zero config key 9.
    */
   final void updateQzoneIcon() {
      if(this.qzoneEnabled) {
         boolean enabled;
         if(com.norsatec.mm.sdk.platformtools.Convert.nullAsZero((Integer) com.norsatec.mm.model.AccountManager.getAccountStorage().getConfigStorage().get(9)) == 0) {
             com.norsatec.mm.ui.base.MMAlert.showConfirm(this.getContext(), StringIds.account_bind_required, StringIds.alert_title, new QzoneBindPositiveListener(this), new QzoneBindNegativeListener(this));
            enabled = false;
         } else {
            enabled = true;
         }

         if(!enabled) {
            this.qzoneEnabled = false;
         } else {
            this.weiboSyncIcon.setImageResource(DrawableIds.weibo_sync_icon_selected);
         }
      } else {
         this.weiboSyncIcon.setImageResource(DrawableIds.weibo_sync_icon_normal);
      }

   }

   /**
    * skipRefresh true shows the selected icon without publishing an SnsRefreshRequest, as
    * setTokenEnabled does.
    */
   final void updateTokenIcon(boolean skipRefresh) {
      // The toggle stays on only while AccountSettings.hasToken() is true; otherwise the bind
      // confirm is shown and the toggle cleared.
      if(this.tokenEnabled) {
         boolean enabled = false;
         if(com.norsatec.mm.model.AccountSettings.hasToken()) {
             enabled = true;
         } else {
              com.norsatec.mm.ui.base.MMAlert.showConfirm(this.getContext(), StringIds.token_bind_required, StringIds.alert_title, new TokenNeededCancelListener(this), new TokenNeededConfirmListener(this));
         }

         if(!enabled) {
            this.tokenEnabled = false;
         } else {
            if(!skipRefresh && !this.pendingRefresh && com.norsatec.mm.model.AccountSettings.hasToken()) {
                com.norsatec.mm.event.types.SnsRefreshRequest request = new com.norsatec.mm.event.types.SnsRefreshRequest();
               request.callback = new SnsRefreshCallback(this, request);
                // The request is delivered asynchronously on the calling thread's looper, and
                // SnsRefreshCallback keeps this view and the request.
                com.norsatec.mm.sdk.event.EventCenter.getInstance().publishAsync(request, Looper.myLooper());
            }

            this.tokenIcon.setImageResource(DrawableIds.token_icon_selected);
         }
      } else {
         this.tokenIcon.setImageResource(DrawableIds.token_icon_normal);
      }

   }

   /**
    * The toggle stays on only while uploadHelper reports authorization; otherwise the auth confirm
    * is shown and the toggle cleared.
    */
   final void updateSyncIcon() {
      if(this.syncAuthorized) {
         boolean enabled = false;
         if(this.uploadHelper.isAuthorized()) {
             enabled = true;
         } else {
              com.norsatec.mm.ui.base.MMAlert.showConfirm(this.getContext(), StringIds.sync_auth_required, StringIds.alert_title, new SyncNeededConfirmListener(this), new SyncNeededCancelListener(this));
         }

         if(!enabled) {
            this.syncAuthorized = false;
         } else {
            this.syncIcon.setImageResource(DrawableIds.sync_icon_selected);
         }
      } else {
         this.syncIcon.setImageResource(DrawableIds.sync_icon_normal);
      }

   }

   /**
    * Visible means selected background, select color and the location name, or the default text
    * when the name is null or empty; hidden means normal background, color and unselected text.
    */
   final void updateTextLabel() {
      if(this.visible) {
         this.backgroundView.setBackgroundResource(DrawableIds.label_background_selected);
         applyTextColor(this.context, this.textLabel, "@color/sns_upload_text_select");
         if(this.uploadInfo.locationName != null && !this.uploadInfo.locationName.equals("")) {
            // Appending "" turns the name into a string via string concatenation.
            this.textLabel.setText(this.uploadInfo.locationName + "");
         } else {
            this.textLabel.setText(StringIds.label_selected_default);
         }
      } else {
         this.backgroundView.setBackgroundResource(DrawableIds.label_background_normal);
         applyTextColor(this.context, this.textLabel, "@color/sns_upload_text_normal");
         this.textLabel.setText(StringIds.label_unselected);
      }

   }

   /**
    * The label is restyled after the timer change so it matches the new visibility.
    */
   public final void setVisible(boolean visible) {
      this.visible = visible;
      if(this.visible) {
         this.countdownTimer.open();
      } else {
         this.countdownTimer.close();
      }

      this.updateTextLabel();
   }

   public final int getReadOnlyFlag() {
      return this.readOnly?1:0;
   }

   public final void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
      if(readOnly) {
         this.resetIcons();
      }

   }

   /**
    * Callers get null while the view is hidden and must handle it.
    */
   public final com.norsatec.mm.protocal.model.SnsUploadInfo getUploadInfo() {
      return this.visible?this.uploadInfo:null;
   }

   // Packs the toggles into the bit mask stored under config key 68404
   public final int getStateFlags() {
      // With weibo and sync on the mask is 1|8 = 9; with all four on it is 15.
      int flags = 0;
      if(this.weiboEnabled) {
         flags = 1;
      }

      int result = flags;
      if(this.tokenEnabled) {
         result = flags | 2;
      }

      flags = result;
      if(this.syncAuthorized) {
         flags = result | 8;
      }

      result = flags;
      if(this.qzoneEnabled) {
         result = flags | 4;
      }

      return result;
   }

   public final auth.core.model.AuthToken getUploadHelper() {
      return this.uploadHelper.getAuthToken();
   }

   public final void onStop() {
      this.countdownTimer.close();
   }

   /**
    * The full mask is written, including bits 1 and 4, which refresh does not read back.
    */
   public final void saveStateFlags() {
      int flags = this.getStateFlags();
     com.norsatec.mm.model.AccountManager.getAccountStorage().getConfigStorage().set(68404, flags);
   }

   /**
    * A false argument does nothing, so an enabled token toggle stays on.
    */
   public final void setTokenEnabled(boolean tokenEnabled) {
      if(tokenEnabled) {
         this.tokenEnabled = true;
         this.updateTokenIcon(true);
      }

   }

   /**
    * Used for success messages as well as failures; both buttons get their own listener.
    */
   private void showErrorDialog(int messageId) {
       com.norsatec.mm.ui.base.MMAlert.showConfirm(this.getContext(), messageId, StringIds.alert_title, new ErrorDialogPositiveListener(this), new ErrorDialogNegativeListener(this));
   }

   /**
    * Scene results are ignored here.
    */
   @Override
   public final void onSceneEnd(int type, int code, String message, com.norsatec.mm.network.MMScene scene) {
   }

   @Override
   public final void onUploadStateChanged(com.norsatec.mm.ui.upload.UploadState state) {
      // Any open progress dialog is cancelled before the new state is applied.
      if(this.progressDialog != null) {
         this.progressDialog.cancel();
      }

      switch (state) {
         case Finished:
            // Finished sets the toggle, but updateSyncIcon below checks isAuthorized again and
            // clears it with a prompt if the helper still reports no authorization.
            this.syncAuthorized = true;
            this.showErrorDialog(StringIds.sync_auth_succeeded);
            break;
         case Canceled:
            this.syncAuthorized = false;
            break;
         case Failed:
            this.syncAuthorized = false;
            this.showErrorDialog(StringIds.sync_auth_failed);
            break;
         default:
            break;
      }

      this.updateSyncIcon();
   }

   @Override
   public final void onUploadFailed(com.norsatec.mm.ui.upload.UploadState state) {
      // Only Failed clears the toggle; every other state just re-runs updateSyncIcon with the
      // current value.
      switch(state) {
      case Failed:
         this.syncAuthorized = false;
         break;
      default:
         break;
      }

      this.updateSyncIcon();
   }
}
