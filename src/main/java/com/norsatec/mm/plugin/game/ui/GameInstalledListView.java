/*
 * A ListView that owns an InstalledAdapter created in its constructor and passes refresh and clear
 * on to it. It measures itself at the full height of all its rows instead of scrolling within a
 * bounded height.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.norsatec.mm.sdk.platformtools.Log;

public class GameInstalledListView extends ListView {

	private InstalledAdapter installedAdapter;
	private Context mContext;

	public GameInstalledListView(Context paramContext) {
		this(paramContext, null);
	}

	public GameInstalledListView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);

		this.mContext = context;
		this.installedAdapter = new InstalledAdapter(this.mContext);
		setAdapter(this.installedAdapter);
	}

	public final void refresh() {
		if (this.installedAdapter != null)
			this.installedAdapter.refresh();
	}

	public final void clear() {
		if (this.installedAdapter != null)
			this.installedAdapter.clear();
	}

	// Measures with an unbounded height so the list shows all of its rows.
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// 536870911 is the largest size the 30 size bits of a MeasureSpec can hold, and
		// -2147483648 is MeasureSpec.AT_MOST, so the rows may take as much height as they ask for.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911,
				-2147483648);
		super.onMeasure(widthSpec, expandSpec);
		// Writing the measured height into the layout params makes later layout passes use the
		// full-row height; getLayoutParams is read here, so the view needs layout params by the
		// time it is measured.
		getLayoutParams().height = getMeasuredHeight();
		Log.i("MicroMsg.GameInstalledListView", "gridview height: "
				+ View.MeasureSpec.getSize(expandSpec) + ",gridview width:"
				+ View.MeasureSpec.getSize(widthSpec));
	}
}
