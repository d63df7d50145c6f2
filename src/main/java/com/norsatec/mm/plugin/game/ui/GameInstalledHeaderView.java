/*
 * A header that inflates the installed-games layout into itself and passes refresh and clear on to
 * the GameInstalledListView inside it. On a switch to portrait or landscape it drops its children
 * and inflates the layout again.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.game.model.GameHeaderAdapter;
import com.norsatec.mm.sdk.platformtools.Log;

public class GameInstalledHeaderView extends LinearLayout {

	private GameInstalledListView listView;
	GameHeaderAdapter headerAdapter;
	Context mContext;

	public GameInstalledHeaderView(Context paramContext) {
		this(paramContext, null);
	}

	public GameInstalledHeaderView(Context context,
			AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);

		this.mContext = context;
		this.headerAdapter = new GameHeaderAdapter(this.mContext);
		init();
	}

	private void init() {
		// The attach-to-root form adds the inflated layout as this view's children, which is what
		// lets the findViewById call on this view find the list.
		inflate(this.mContext, LayoutIds.game_installed_header, this);

		this.listView = ((GameInstalledListView) findViewById(ViewIds.game_installed_list));
		this.listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public final void refresh() {
		if (this.listView != null)
			this.listView.refresh();
	}

	public final void clear() {
		if (this.listView != null)
			this.listView.clear();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		Log.d("MicroMsg.GameInstalledHeaderView",
				"newConfig orientation : " + config.orientation);
		// 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; running init
		// again replaces listView with a new instance that has its own click listener.
		if ((config.orientation == 1) || (config.orientation == 2)) {
			removeAllViews();
			init();
		}
	}
}
