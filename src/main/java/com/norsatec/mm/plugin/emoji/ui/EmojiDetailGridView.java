/*
 * Shows an emoji grid inside EmojiDetailScrollView and measures it to full height, so the outer
 * scroll view does all the scrolling. Once setScrollView has linked the two, the base grid's
 * touch-interception requests are passed on to that scroll view. Previews open after a 200 ms long
 * press and are offset by 20 dp. When a stats key has been set, each preview start is logged and
 * reported to EmojiStatReporter.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norsatec.mm.plugin.report.service.EmojiStatReporter;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.ui.SmileySubGrid;
import com.norsatec.mm.sdk.platformtools.Log;

public class EmojiDetailGridView extends SmileySubGrid {
   private EmojiDetailScrollView scrollView;
   private String statsKey;
   private volatile boolean scrollEnabled = true;

   public EmojiDetailGridView(Context context) {
      super(context);
   }

   public EmojiDetailGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Measures with a practically unbounded height so the grid shows all rows inside the scroll view.
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Integer.MIN_VALUE is the MeasureSpec AT_MOST mode, so the large size is a ceiling the grid
      // may grow up to, not an exact height.
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
   }

   @Override
   protected final boolean isPanelMode() {
      return false;
   }

   @Override
   protected final void setParentInterceptTouches(boolean intercept) {
      // Until setScrollView has been called, interception requests are dropped without effect.
      if(this.scrollView != null) {
         this.scrollView.setInterceptTouches(intercept);
      }

   }

   public final void setScrollView(EmojiDetailScrollView scrollView) {
      this.scrollView = scrollView;
   }

   @Override
   protected final int getPreviewOffset() {
      // Converts 20 dp to pixels, rounding to the nearest pixel: at density 2.0 this gives
      // (int)(40 + 0.5) = 40 px, and at 1.5 it gives (int)(30.5) = 30 px.
      return (int)(this.getContext().getResources().getDisplayMetrics().density * 20.0F + 0.5F);
   }

   @Override
   protected final int getLongPressDelay() {
      return 200;
   }

   @Override
   public final boolean isScrollEnabled() {
      // Every query marks the emoji manager as previewing, while setScrollEnabled clears that
      // flag, so the flag follows whichever of the two ran last.
      PluginSdkManager.getEmojiManager().setPreviewing(true);
      return this.scrollEnabled;
   }

   public final void setScrollEnabled(boolean scrollEnabled) {
      PluginSdkManager.getEmojiManager().setPreviewing(false);
      this.scrollEnabled = scrollEnabled;
   }

   @Override
   protected final void onPreviewStart(int position) {
      // With no stats key, a preview starts without any logging or report.
      if(this.statsKey != null) {
         Log.d("MicroMsg.EmojiDetailGridView", "statistics start preview: %d", new Object[]{Integer.valueOf(position)});
         EmojiStatReporter.INSTANCE.report(10929, this.statsKey);
      }

   }

   public final void setStatsKey(String statsKey) {
      this.statsKey = statsKey;
   }
}
