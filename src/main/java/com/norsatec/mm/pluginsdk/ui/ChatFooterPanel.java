/*
 * Base for footer panels. Every lifecycle and layout hook is empty, so callers may invoke any of
 * them on any panel and a subclass overrides only the hooks it uses.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel under a chat or post text field; a panel without tabs or store keeps the default hooks. */
public abstract class ChatFooterPanel extends FrameLayout {
    public interface FooterListener {
        void setDefaultTabActive(boolean active);
    }

    /**
     * Left for subclasses to set and use; the base class never reads it.
     */
    protected FooterListener footerListener;
    /**
     * Set through setCallback and null until that is called; subclasses read it directly.
     */
    protected SmileyItemListener itemListener;

    public ChatFooterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callback is told each smiley chosen in the panel. */
    public void setCallback(SmileyItemListener callback) {
        itemListener = callback;
    }

    public void setup() {
    }

    public void setExpanded(boolean expanded) {
    }

    public void refreshLayout() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void reset() {
    }

    public void refreshTabs() {
    }

    public void hideStoreEntry(boolean anim) {
    }

    public void hideTabBar() {
    }

    public void setStoreEntryEnabled(boolean enabled) {
    }

    public void destroy() {
    }

    public void setNoLeftPadding(boolean flag) {
    }
}
