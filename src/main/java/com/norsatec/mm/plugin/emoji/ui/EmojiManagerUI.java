/*
 * Screen that lists the user's emoji sets in a TouchInterceptorListView backed by
 * EmojiManagerAdapter, with drops sent to a ManagerDragDropListener. onCreate builds the views
 * first, then creates the adapter and gives it the action button, which starts disabled. Each
 * resume resets the adapter and logs how long the reset took. onDestroy detaches the drop callback
 * before the activity is torn down, and scene results are received but ignored.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

public class EmojiManagerUI extends MMActivity implements SceneEndListener {
   EmojiManagerAdapter adapter;
   private Button actionButton;
   private DragDropListener dropListener = new ManagerDragDropListener(this);
   private View.OnClickListener actionClickListener = new ManagerButtonClickListener(this);
   private View.OnClickListener backClickListener = new SettingsBackListener(this);
   TouchInterceptorListView listView;

   /**
    * Static so that listener objects holding this activity can open the confirmation; the
    * ManagerConfirmListener handles the answer, and the method always returns true.
    */
   static boolean showConfirmDialog(EmojiManagerUI ui) {
      MMAlert.showConfirm(ui.getActivityContext(), ui.getResources().getString(StringIds.emoji_manager_confirm_msg), null,
            ui.getResources().getString(StringIds.emoji_manager_confirm_btn), new ManagerConfirmListener(ui));
      return true;
   }

   @Override
   protected final int getLayoutId() {
      return LayoutIds.emoji_manager_ui;
   }

   @Override
   protected final void initView() {
      this.listView = (TouchInterceptorListView)this.findViewById(ViewIds.emoji_manager_list);
      this.actionButton = (Button)this.findViewById(ViewIds.emoji_manager_action_btn);
      this.actionButton.setOnClickListener(this.actionClickListener);
      // The button starts disabled; the adapter receives it in onCreate.
      this.actionButton.setEnabled(false);
      this.setBackClickListener(this.backClickListener);
      this.setMMTitle(this.getString(StringIds.emoji_manager_title));
   }

   @Override
   public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // initView must come first, because the adapter setup below uses listView and actionButton,
      // which initView looks up.
      this.initView();
      this.adapter = new EmojiManagerAdapter(this);
      this.listView.setAdapter(this.adapter);
      this.listView.setDropCallback(this.dropListener);
      this.adapter.setActionButton(this.actionButton);
      // A cache color hint of 0 is transparent, so the list does not draw a solid colour behind
      // rows while scrolling.
      this.listView.setCacheColorHint(0);
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Only for logging: the second log line prints the milliseconds the adapter reset took.
      long startTime = System.currentTimeMillis();
      Log.d("MicroMsg.emotion.EmojiManagerUI", "begin:" + startTime);
      if(this.adapter != null) {
         this.adapter.reset();
      }

      Log.d("MicroMsg.emotion.EmojiManagerUI", "end:" + (System.currentTimeMillis() - startTime));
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
      if(this.listView != null) {
         // The drop listener was built with this activity, so clearing the callback stops the list
         // from keeping a reference to the activity.
         this.listView.setDropCallback(null);
      }

      super.onDestroy();
   }
}
