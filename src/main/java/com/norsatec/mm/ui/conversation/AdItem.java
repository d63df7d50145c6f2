/*
 * Points at one ad of an AdInfo by index and reads its JSON fields only when asked, so it follows
 * whatever ad is stored at that index.
 */
package com.norsatec.mm.ui.conversation;

import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.advert.AdInfo;
import com.norsatec.mm.platformtools.PlatformConfig;

import org.json.JSONObject;

/** One ad of the ad info. */
final class AdItem {
    final AdInfo adInfo;
    final int position;

    AdItem(AdInfo adInfo, int position) {
        this.adInfo = adInfo;
        this.position = position;
    }

    String getUrl() {
        // Returns null, not an empty string, when the ad has no url.
        return adInfo.getAd(position).optString("url", null);
    }

    /** Puts the ad's text in the holder's view: 0 when shown, 1 when the ad has expired. */
    int bind(AdViewHolder holder) {
        JSONObject ad = adInfo.getAd(position);
        long expire = ad.optLong("expire", 0);
        // expire is in seconds, and 0 means none. With expire 1000 and now 1200, the result is 1
        // and the view is left unchanged.
        if (expire != 0 && expire < PlatformConfig.nowSeconds()) {
            return 1;
        }
        ((TextView) holder.adListView.findViewById(R.id.ad_text)).setText(ad.optString("text"));
        holder.adListView.setTag(this);
        return 0;
    }
}
