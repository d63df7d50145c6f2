/*
 * A ScrollView that can stop intercepting touch gestures, so a child such as EmojiDetailGridView
 * keeps the touches during a long-press preview by calling setInterceptTouches. Each layout
 * request and layout pass turns interception off, and scrollTo turns it back on. Programmatic
 * scrolling, scrollBy and focus-driven scrolling all have no effect on the scroll position.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class EmojiDetailScrollView extends ScrollView {
   private boolean interceptTouches = true;

   public EmojiDetailScrollView(Context context) {
      this(context, null);
   }

   public EmojiDetailScrollView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public EmojiDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.setFadingEdgeLength(0);
   }

   /**
    * Left empty and does not call super, so size changes cause no ScrollView handling.
    */
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
   }

   @Override
   public void requestLayout() {
      this.interceptTouches = false;
      super.requestLayout();
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      this.interceptTouches = false;
      super.onLayout(changed, l, t, r, b);
   }

   // Programmatic scrolling is ignored; only re-enables touch interception.
   @Override
   public void scrollTo(int x, int y) {
      this.interceptTouches = true;
   }

   @Override
   public void scrollBy(int x, int y) {
   }

   @Override
   public void requestChildFocus(View child, View focused) {
   }

   public final void setInterceptTouches(boolean interceptTouches) {
      this.interceptTouches = interceptTouches;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      // When interception is off, every event goes to the child whatever ScrollView's own drag
      // detection would decide; when it is on, ScrollView decides as usual.
      return this.interceptTouches && super.onInterceptTouchEvent(event);
   }
}
