/*
 * Supplies a list layout to MMActivity. After the base onCreate, it fills that layout's
 * android.R.id.list from the subclass's XML resource and routes row taps and long taps to the
 * abstract callbacks. The screen exists only from onCreate on, so getPrefScreen returns null
 * before then.
 */
package com.norsatec.mm.ui.base.preference;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ui.MMActivity;

/** A screen whose list shows the preference rows of its res/xml file and hands on their clicks. */
public abstract class MMPreference extends MMActivity implements PreferenceItemListener {
    private PreferenceScreen screen;

    public abstract int getPreferenceResourceId();

    public abstract boolean onPreferenceTreeClick(PreferenceItemListener listener, Preference preference);

    public abstract boolean onPreferenceLongClick(Preference preference);

    @Override
    protected int getLayoutId() {
        return LayoutIds.mm_preference_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new PreferenceScreen(this, getPreferenceResourceId());
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(screen);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
    }

    public final PreferenceScreen getPrefScreen() {
        return screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count only rows that are not hidden, so the row is looked up through the
        // screen. The click callback's result is not used.
        onPreferenceTreeClick(this, screen.getItem(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long tap is consumed when the subclass returns true.
        return onPreferenceLongClick(screen.getItem(position));
    }
}
