package com.norsatec.mm.ui.base.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rows of a preference screen, in order, less those hidden by key; the list's adapter. */
public class PreferenceScreen extends BaseAdapter {
    private final List<Preference> preferences = new ArrayList<>();
    private final Set<String> hiddenKeys = new HashSet<>();

    /** Reads the rows of a res/xml file; a tag without a package is a class of this package. */
    PreferenceScreen(Context context, int xmlResId) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    Class<?> type = Class.forName(name.contains(".") ? name : Preference.class.getPackage().getName() + "." + name);
                    preferences.add((Preference) type.getConstructor(Context.class, android.util.AttributeSet.class)
                            .newInstance(context, Xml.asAttributeSet(parser)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read preferences " + xmlResId, e);
        }
    }

    public Preference findPreference(String key) {
        for (Preference preference : preferences) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }

    public void addPreference(Preference preference) {
        preferences.add(preference);
        notifyDataSetChanged();
    }

    public void removeAll() {
        preferences.clear();
        notifyDataSetChanged();
    }

    public void setPreferenceHidden(String key, boolean hidden) {
        if (hidden) {
            hiddenKeys.add(key);
        } else {
            hiddenKeys.remove(key);
        }
        notifyDataSetChanged();
    }

    private List<Preference> shown() {
        List<Preference> shown = new ArrayList<>();
        for (Preference preference : preferences) {
            if (!hiddenKeys.contains(preference.getKey())) {
                shown.add(preference);
            }
        }
        return shown;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public Preference getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preference preference = getItem(position);
        View view = preference.onCreateView(parent);
        preference.onBindView(view);
        return view;
    }
}
