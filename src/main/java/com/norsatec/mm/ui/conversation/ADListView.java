/*
 * A layout that shows a single ad entry. After inflation it builds a holder that points back at
 * this view, then wires the close button and a click listener on the whole view. hasAdToShow asks
 * the adapter's first item to bind into that holder, so it needs onFinishInflate to have run and
 * setAdapter to have been called.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsatec.mm.R;

public class ADListView extends LinearLayout {
    int position;
    private AdViewHolder adViewHolder;
    AdEventListener eventListener;
    AdAdapter adapter;

    public ADListView(Context context) {
        super(context);
        this.position = 0;
    }

    public ADListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.position = 0;
    }

    public final void setAdapter(AdAdapter adAdapter) {
        this.adapter = adAdapter;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.adViewHolder = new AdViewHolder();
        this.adViewHolder.adListView = this;
        this.adViewHolder.closeButton = (Button) findViewById(R.id.ad_close);
        this.adViewHolder.closeButton.setOnClickListener(new CloseClickListener(this));
        setOnClickListener(new AdClickListener(this));
    }

    public final boolean hasAdToShow() {
        // A null adapter or a count of zero returns false without touching the holder.
        if (this.adapter == null || this.adapter.getCount() <= 0) {
            return false;
        }
        // Only item 0 is considered, and it counts as shown only when its bind returns 0.
        return this.adapter.getAdItem(0).bind(this.adViewHolder) == 0;
    }

    public final void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
