/*
 * Shows a say button above a ChatFooterPanel that a bound MMEditText can open. init writes two
 * config values, inflates the layout and takes the panel from ChatFooterFactory, or a
 * DefaultChatFooter when no factory exists. Visibility is tracked at two levels, this footer and
 * the panel inside it: hideIfIdle hides only the footer and only while the panel is not visible,
 * hide hides both, and isShowing is true if either one is visible.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.pluginsdk.ui.ChatFooterPanel;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.widget.MMEditText;

public class SnsUploadSayFooter extends LinearLayout {
   ImageButton sayButton;
   ChatFooterPanel footerPanel;
   MMEditText inputEditText = null;
   MMActivity activity;

   public SnsUploadSayFooter(Context context) {
      super(context);
      // The context must be an MMActivity; any other context fails this cast with
      // ClassCastException.
      this.activity = (MMActivity)context;
      this.init();
   }

   public SnsUploadSayFooter(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.activity = (MMActivity)context;
      this.init();
   }

   public final void show() {
      this.setVisibility(View.VISIBLE);
      if(this.sayButton != null) {
         this.sayButton.setImageResource(DrawableIds.say_button_icon);
      }

   }

   /**
    * While the panel is visible the footer stays shown.
    */
   public final void hideIfIdle() {
      if(this.footerPanel.getVisibility() != View.VISIBLE) {
         this.setVisibility(GONE);
      }

   }

   /**
    * Replaces any earlier editor as the field, and attaches the click listener to the new one.
    */
   public final void bindInput(MMEditText editText) {
      this.inputEditText = editText;
      this.inputEditText.setOnClickListener(new SayFooterEditClickListener(this));
   }

   public final boolean isShowing() {
      return this.footerPanel.getVisibility() == View.VISIBLE || this.getVisibility() == View.VISIBLE;
   }

   public final boolean isPanelShowing() {
      return this.footerPanel.getVisibility() == View.VISIBLE;
   }

   public final void hide() {
      this.footerPanel.setVisibility(GONE);
      this.setVisibility(GONE);
   }

   private void init() {
       // Both config values are written again each time a footer is built, before the layout is
       // inflated.
       com.norsatec.mm.model.AccountManager.getAccountStorage().getConfigStorage().set(-29414086, "TAG_DEFAULT_TAB");
       com.norsatec.mm.model.AccountManager.getAccountStorage().getConfigStorage().set(-29414083, 0);
      this.sayButton = (ImageButton)inflate(this.activity, LayoutIds.sns_upload_say_footer, this).findViewById(ViewIds.say_button);
      this.sayButton.setOnClickListener(new SayButtonClickListener(this));
      // Only a factory-made panel gets a background, is hidden, added to footer_panel_container,
      // set up, collapsed and given a callback; the default footer is created without those steps.
      if(com.norsatec.mm.pluginsdk.ui.chat.ChatFooterFactory.getFactory() == null) {
         this.footerPanel = new com.norsatec.mm.pluginsdk.ui.chat.DefaultChatFooter(this.activity);
      } else {
         this.footerPanel = com.norsatec.mm.pluginsdk.ui.chat.ChatFooterFactory.getFactory().createPanel(this.getContext());
         this.footerPanel.setBackgroundResource(DrawableIds.footer_panel_background);
         this.footerPanel.setVisibility(View.GONE);
         ((LinearLayout)this.findViewById(ViewIds.footer_panel_container)).addView(this.footerPanel, -1, -2);
         this.footerPanel.setup();
         this.footerPanel.setExpanded(false);
         this.footerPanel.setCallback(new ChatFooterPanelCallback(this));
      }

   }
}
