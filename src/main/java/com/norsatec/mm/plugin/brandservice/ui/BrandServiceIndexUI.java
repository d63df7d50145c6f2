/*
 * Shows brand services as a paged grid. On creation it reads the service type from the intent,
 * builds the adapter and hands it to the grid, loads the data and registers for change events. A
 * change event only sets a flag, and the reload waits for the next resume, so changes that arrive
 * while the page is hidden cost one reload later. Leaving the page records two timestamps, ends
 * search and edit state and saves adapter changes. Destruction releases the adapter and
 * unregisters the listener.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.sdk.event.EventCenter;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.brandservice.ui.base.BrandServiceGridPaper;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.ui.MMActivity;

public class BrandServiceIndexUI extends MMActivity implements EventListener  {
	private TextView actionButton = null;
	BrandServiceGridPaper gridPaper = null;
	BrandServiceAdapter adapter = null;

	/**
	 * Type 0, also used when the intent has no extra, gets the general title in initView; any
	 * other value gets the type title and is passed to the adapter.
	 */
	int serviceType = 0;


	@Override
	protected final int getLayoutId() {
		return LayoutIds.brand_service_index;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.serviceType = getIntent().getIntExtra("intent_service_type", 0);
		// initView creates the adapter that initData uses, so it must run first.
		initView();
		initData();
		EventCenter.getNotifier().addListener(this);
	}

	/**
	 * Set by onNotifyChange and cleared before the reload in onResume, so several events before
	 * one resume cause a single reload.
	 */
	private boolean needRefresh = false;
	@Override
	protected void onResume() {
		if (needRefresh) {
			needRefresh = false;
			initData();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Store the time the page was left
		AccountManager.getAccountStorage().getConfigStorage().set(233474, System.currentTimeMillis());
		AccountManager.getAccountStorage().getConfigStorage().set(233473, System.currentTimeMillis());
		// Search and editing are switched off before saveChanges runs; each step is skipped if its
		// object was never created.
		if (adapter != null) {
			adapter.setSearchState(false, "");
		}
		if (gridPaper != null) {
			gridPaper.setEditing(false);
		}
		if (adapter != null) {
			adapter.saveChanges();
		} 
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// No null check: onCreate always creates the adapter through initView.
		adapter.release();
		EventCenter.getNotifier().removeListener(this);
		super.onDestroy();
	}

	private void initData() {
		adapter.init();
		adapter.notifyDataSetChange();
	}

	@Override
	protected final void initView() {
		setMMTitle(serviceType == 0 ? StringIds.brand_service_title : StringIds.brand_service_type_title); 
		gridPaper = (BrandServiceGridPaper) findViewById(ViewIds.brand_service_grid);
		adapter = new BrandServiceAdapter(getActivityContext(), new IndexAdapterCallback(this), serviceType);
		gridPaper.setItemWidthDefault();
		gridPaper.setItemHeightDefault();
		gridPaper.clearItemSpacing();
		gridPaper.setGridAdapter(adapter);
		gridPaper.setPageListener(new IndexPageListener(this));

		actionButton = (TextView) findViewById(ViewIds.action_text);
		actionButton.setOnClickListener(new ActionClickListener(this));
        // 8 is View.GONE, so the action text starts hidden and takes no space.
        actionButton.setVisibility(8);

        setBackClickListener(new IndexBackListener(this));
		addIconOptionMenu(
				DrawableIds.option_menu_icon, new IndexMenuClickListener(this));
	}

	@Override
	public final void onNotifyChange(String event) {
		this.needRefresh = true;
	}
}
