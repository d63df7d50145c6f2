/*
 * setItems replaces the shown ads. It clears items and rows, adds one padded text row per game
 * name, then calls the load callback so that the callback sees the full list. getItems returns the
 * live list, not a copy.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.pluginsdk.model.app.AppInfo;

import java.util.LinkedList;
import java.util.List;

/** The ad header of the game center: one row per advertised game. */
public class GameAdView extends LinearLayout {
    interface LoadCallback {
        void onLoaded(GameAdView view);
    }

    private final LinkedList<AppInfo> items = new LinkedList<>();
    private LoadCallback callback;

    public GameAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAdLoadCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public LinkedList<AppInfo> getItems() {
        return items;
    }

    public void setItems(List<AppInfo> ads) {
        clear();
        items.addAll(ads);
        for (AppInfo ad : ads) {
            TextView row = new TextView(getContext());
            row.setText(ad.field_appName);
            // Padding is in pixels, 16 on every side.
            row.setPadding(16, 16, 16, 16);
            addView(row);
        }
        // An empty list also reaches the callback, which lets AdLoadCallback hide the header.
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    public void clear() {
        items.clear();
        removeAllViews();
    }
}
