/*
 * A text view for the map point whose title is the place name on its own line, when one is set.
 * Callers build the full text themselves from getTitlePrefix.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the map point: its place name on the first line, then the text it is given. */
public class PoiInfoView extends TextView {
    private String poiName;

    public PoiInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * A null or empty name gives "", so callers can always prepend the result. For example, "Cafe"
     * gives "Cafe\n".
     */
    public String getTitlePrefix() {
        return poiName == null || poiName.length() == 0 ? "" : poiName + "\n";
    }

    public void reset() {
        poiName = null;
        setText("");
    }
}
