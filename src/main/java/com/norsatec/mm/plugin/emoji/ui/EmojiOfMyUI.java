/*
 * Screen for the user's own emoji that sets its title and back handler and looks up its pull-down
 * view and list. It registers with the emoji storage in onCreate and unregisters in onDestroy, so
 * change notifications reach it only between those two calls. onNotifyChange takes no action on
 * them.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMPullDownView;

public class EmojiOfMyUI extends MMActivity implements EventListener {
   private MMPullDownView pullDownView;
   private ListView listView;
   private final View.OnClickListener navClickListener = new SettingsBackListener(this);

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Added before initView; the matching removal is in onDestroy, which keeps the storage from
      // referencing a destroyed activity.
      EmojiManager.getEmojiStorage().addListener(this);
      this.initView();
   }

   @Override
   protected final int getLayoutId() {
      return LayoutIds.emoji_of_my_ui;
   }

   @Override
   protected final void initView() {
      this.setMMTitle(StringIds.emoji_of_my_title);
      this.setBackClickListener(this.navClickListener);
      this.pullDownView = (MMPullDownView)this.findViewById(ViewIds.emoji_pull_down_view);
      this.listView = (ListView)this.findViewById(android.R.id.list);
   }

   @Override
   protected void onDestroy() {
      // Unregisters before super.onDestroy so no notification arrives during teardown.
      EmojiManager.getEmojiStorage().removeListener(this);
      super.onDestroy();
   }

   @Override
   public final void onNotifyChange(String event) {
   }
}
