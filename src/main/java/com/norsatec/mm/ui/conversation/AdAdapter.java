/*
 * Wraps each ad of the current AdInfo in an AdItem by index. setAdInfo alone changes nothing
 * shown; refresh must follow to rebuild the items.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;

import com.norsatec.mm.advert.AdInfo;

import java.util.ArrayList;
import java.util.List;

/** The ads of the ad info that the ad header can show. */
public final class AdAdapter {
    private final Context context;
    private final List<AdItem> items = new ArrayList<AdItem>();
    private AdInfo adInfo;

    public AdAdapter(Context context) {
        this.context = context;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void refresh() {
        items.clear();
        // A null AdInfo leaves the list empty, so getCount is 0.
        for (int i = 0; adInfo != null && i < adInfo.getCount(); i++) {
            items.add(new AdItem(adInfo, i));
        }
    }

    public int getCount() {
        return items.size();
    }

    public AdItem getAdItem(int position) {
        return items.get(position);
    }
}
