package com.norsatec.mm.ui.base.preference;

import android.widget.AdapterView;

/** Hears the clicks and long clicks on a preference screen's rows. */
public interface PreferenceItemListener extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
