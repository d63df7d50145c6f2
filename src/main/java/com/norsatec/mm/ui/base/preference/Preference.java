/*
 * Holds one row's settings, read once from XML attributes or set by code, and turns them into a
 * view in two steps. onCreateView inflates the row and its widget, then onBindView writes the
 * title. PreferenceScreen calls both for every row it shows, so changes to the title or layouts
 * appear on the next redraw.
 */
package com.norsatec.mm.ui.base.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;

/**
 * One row of a preference screen: a key, a title, a layout and a widget layout put in its
 * android:id/widget_frame. In XML it takes android:key, title, icon, layout and widgetLayout.
 */
public class Preference {
    /**
     * Attributes are looked up by this namespace, so only android:-prefixed ones are read.
     */
    private static final String NS = "http://schemas.android.com/apk/res/android";
    private final Context context;
    private String key;
    private CharSequence title;
    private int iconResId;
    private int layoutResId = LayoutIds.mm_preference;
    private int widgetLayoutResId;
    private boolean titleHidden;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (attrs != null) {
            key = attrs.getAttributeValue(NS, "key");
            int titleRes = attrs.getAttributeResourceValue(NS, "title", 0);
            // A title given as a string resource is resolved now. A literal title is kept as
            // written, and a missing title leaves null.
            title = titleRes != 0 ? context.getString(titleRes) : attrs.getAttributeValue(NS, "title");
            iconResId = attrs.getAttributeResourceValue(NS, "icon", 0);
            // Without android:layout the row keeps mm_preference.
            layoutResId = attrs.getAttributeResourceValue(NS, "layout", layoutResId);
            // 0 means no widget; onCreateView then leaves widget_frame empty.
            widgetLayoutResId = attrs.getAttributeResourceValue(NS, "widgetLayout", 0);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setLayoutResource(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setWidgetLayoutResource(int widgetLayoutResId) {
        this.widgetLayoutResId = widgetLayoutResId;
    }

    /** The row then shows no title, as a plain separator. */
    public void hideTitle() {
        titleHidden = true;
    }

    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated on every call, so no view is shared between rows.
        View view = inflater.inflate(layoutResId, parent, false);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        // The widget needs both a frame in the row layout and a widget layout; if either is
        // missing, the row has no widget.
        if (widgetFrame != null && widgetLayoutResId != 0) {
            inflater.inflate(widgetLayoutResId, widgetFrame);
        }
        return view;
    }

    protected void onBindView(View view) {
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // A row layout without android:id/title shows no title at all, whether or not it is
        // hidden.
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
        }
    }
}
