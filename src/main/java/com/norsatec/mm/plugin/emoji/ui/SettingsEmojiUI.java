/*
 * Shows the user's downloaded emoji groups as a preference list, with fixed custom and paid
 * entries, and lets the user open, edit or delete groups. onCreate registers for group-storage
 * changes and for scene results of types 411 and 413. It then loads the local group map, queues a
 * group-list request whose result only relabels rows with server names kept in groupTitles, and
 * builds the list. refreshEmojiList rebuilds the whole screen from emojiGroups each time, in
 * normal mode (0) or edit mode (1). A "delete_group" notification reloads the map and rebuilds,
 * and onDestroy removes the same listeners and cancels the pending request.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.norsatec.mm.DimenRes;
import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.XmlRes;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupInfo;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupScene;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.plugin.emoji.model.EmojiLogic;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.BitmapUtil;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiSettingsListener;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.preference.MMPreference;
import com.norsatec.mm.ui.base.preference.Preference;
import com.norsatec.mm.ui.base.preference.PreferenceItemListener;
import com.norsatec.mm.uitools.UiUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SettingsEmojiUI extends MMPreference implements SceneEndListener,
		EmojiSettingsListener, EventListener {
	private static final String TAG = "MicroMsg.emotion.SettingsEmojiUI";

	private ProgressDialog progressDialog;
	/**
	 * 0 is normal mode and 1 is edit mode; switchMode changes it, and refreshEmojiList reads it to
	 * choose row visibility and which fixed entries appear.
	 */
	int currentMode = 0;
	private boolean headerAdded = false;
	private Preference categoryPref;
	private Preference customPref;
	private Preference paidPref;
	private Preference downloadedTipPref;
	/**
	 * Reset at the start of each rebuild and set once the category header and downloaded tip are
	 * added, so those two go in only before the first group row.
	 */
	private boolean dataReady = false;

	private EmojiGroupScene groupListTask;

	/**
	 * Values are EmojiGroupRecord entries; loadGroups replaces this reference with the map from
	 * group storage.
	 */
	private HashMap emojiGroups = new HashMap();
	private EmojiGroupInfo emojiGroupList;
	/**
	 * Product id to the pack name from the server list request; refreshEmojiList prefers these
	 * titles over the pack name stored locally.
	 */
	private HashMap groupTitles = new HashMap();
	private int iconSize;

	View.OnClickListener tabOneListener = new TabOneListener(this);
	View.OnClickListener tabTwoListener = new TabTwoListener(this);

	// Switches between the normal mode (0) and the edit mode (1) and rebuilds the list.
	static void switchMode(SettingsEmojiUI ui, int mode) {
		// Does nothing when the mode is unchanged, so repeated calls don't rebuild the list; each
		// branch swaps the option button's background, label and click listener, so one button
		// carries a different listener in each mode.
		if (ui.currentMode != mode) {
			ui.currentMode = mode;
			switch (mode) {
			case 0:
				ui.findViewById(ViewIds.option_button).setBackgroundResource(
						DrawableIds.option_edit_bg);
				ui.setOptionButtonText(StringIds.option_edit, ui.tabOneListener);
				ui.refreshEmojiList(0);
				ui.getPrefScreen().notifyDataSetChanged();
				break;
			case 1:
				ui.findViewById(ViewIds.option_button).setBackgroundResource(
						DrawableIds.option_done_bg);
				ui.setOptionButtonText(StringIds.option_done, ui.tabTwoListener);
				ui.refreshEmojiList(1);
				ui.getPrefScreen().notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final int getPreferenceResourceId() {
		return XmlRes.emoji_settings;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every listener added here is removed in onDestroy, so no callback reaches the activity
		// after it is destroyed.
		EmojiManager.getGroupStorage().addListener(this);

		AccountManager.getSceneQueue().addSceneEndListener(411, this);
		AccountManager.getSceneQueue().addSceneEndListener(413, this);

		// initView must run before refreshEmojiList, which uses the preferences and icon size it
		// looks up.
		initView();

		// Request type 3 is the only one onSceneEnd handles, and its result only changes row
		// titles.
		groupListTask = new EmojiGroupScene(3, 2);

		// The local map is loaded before the request is queued, so the list is built at once
		// without waiting for the network.
		loadGroups();
		AccountManager.getSceneQueue().doScene(groupListTask);

		refreshEmojiList(0);
	}

	@Override
	protected final void initView() {
		setMMTitle(StringIds.settings_emoji_title);

		addMenuItem(StringIds.add_group_menu, new AddGroupListener(
				this));

		setOptionButtonText(UiUtil.loadString(this, StringIds.option_edit), tabOneListener);

		iconSize = getResources().getDimensionPixelSize(DimenRes.emoji_icon_size);

		// Kept as fields because removeAll in refreshEmojiList detaches them and they are added
		// back on every rebuild.
		categoryPref = getPrefScreen().findPreference("settings_category");
		customPref = getPrefScreen().findPreference("settings_emoji_custom");
		paidPref = getPrefScreen().findPreference("settings_emoji_paid");
		downloadedTipPref = getPrefScreen().findPreference(
				"settings_emoji_downloaded_tip");

		categoryPref.hideTitle();
		getPrefScreen().setPreferenceHidden("settings_emoji_downloaded_screen", true);
		getPrefScreen().setPreferenceHidden("settings_emoji_donot_download_screen", true);
		getPrefScreen().setPreferenceHidden("settings_emoji_downloaded_tip", true);
		getPrefScreen().setPreferenceHidden("settings_emoji_donot_download_tip", true);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AccountManager.getSceneQueue().removeSceneEndListener(411, this);
		// Cancelling the queued request keeps its result from arriving after the activity is gone.
		AccountManager.getSceneQueue().cancel(groupListTask);
		AccountManager.getSceneQueue().removeSceneEndListener(413, this);

		EmojiManager.getGroupStorage().removeListener(this);

		super.onDestroy();
	}

	@Override
	public final boolean onPreferenceTreeClick(PreferenceItemListener itemListener,
			Preference preference) {
		String key = preference.getKey();
		String title = (String) preference.getTitle();
		Log.i(TAG, key + " item has been clicked!");

		boolean ret = false;
		if (key.equals("settings_emoji_downloaded_tip")
				|| key.equals("settings_emoji_donot_download_tip")) {
			// tips are not clickable
		} else if (key.equals("settings_emoji_custom")) {

			Intent intent = new Intent();
			intent.setClass(this, EmojiCustomUI.class);
			startActivity(intent);

			ret = true;

		} else if (key.equals("settings_emoji_paid")) {

			Intent intent = new Intent();
			intent.setClass(this, EmojiPaidUI.class);
			startActivity(intent);

			ret = true;

		} else {

			// Any other row is a group row keyed by its product id; it opens the store detail page
			// when the key or the title is non-empty, and still returns false.
			if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(title)) {
				Intent intent = new Intent();
				intent.setClass(this, EmojiStoreDetailUI.class);
				intent.putExtra("extra_id", key);
				intent.putExtra("extra_name", title);
				intent.putExtra("preceding_scence", 7);
				intent.putExtra("entrance_scence", 5);
				startActivity(intent);
			}
		}

		return ret;
	}

	@Override
	public final boolean onPreferenceLongClick(Preference preference) {
		String key = preference.getKey();
		String title = (String) preference.getTitle();
		Log.i(TAG, key + " item has been long clicked!");
		// Fixed rows are ignored; a group row asks for delete confirmation, and the long click is
		// never reported as consumed.
		if (key.equals("settings_emoji_downloaded_tip")
				|| key.equals("settings_emoji_donot_download_tip")
				|| key.equals("settings_emoji_custom")
				|| key.equals("settings_emoji_paid")) {
			// fixed entries cannot be deleted
		} else if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(title)) {
			showDeleteDialog(key);
		}
		return false;
	}

	/**
	 * Rebuilds the screen from emojiGroups: mode sets each group row's editing mode, while
	 * currentMode picks visibility and fixed entries. With groups present, the order is category
	 * header, downloaded tip, each group, then in mode 0 the category, custom and paid entries.
	 */
	final void refreshEmojiList(int mode) {

		// With no groups, normal mode shows only custom and paid and disables the option button
		// since nothing can be edited; edit mode shows only the category header.
		if (emojiGroups == null || emojiGroups.size() <= 0) {

			if (currentMode == 0) {
				findViewById(ViewIds.option_button).setEnabled(false);

				getPrefScreen().removeAll();

				getPrefScreen().addPreference(customPref);
				getPrefScreen().addPreference(paidPref);
				getPrefScreen().notifyDataSetChanged();
			} else {
				getPrefScreen().removeAll();
				getPrefScreen().addPreference(categoryPref);
				getPrefScreen().notifyDataSetChanged();
			}

			return;
		}

		Iterator iterator = emojiGroups.entrySet().iterator();
		getPrefScreen().removeAll();
		dataReady = false;

		while (iterator.hasNext()) {
			EmojiGroupRecord group = (EmojiGroupRecord) ((Map.Entry) iterator.next())
					.getValue();
			EditableIconPreference preferenceInfo = new EditableIconPreference(
					this);
			preferenceInfo.setKey(group.getProductId());
			preferenceInfo.setListener(this);
			preferenceInfo.setMode(mode);
			// The server name wins when the list request has returned one for this id; otherwise
			// the stored pack name is used.
			if (groupTitles != null && groupTitles.containsKey(group.getProductId())) {
				preferenceInfo.setTitle((CharSequence) groupTitles.get(group
						.getProductId()));
			} else {
				preferenceInfo.setTitle(group.getPackName());
			}
			String groupId = group.getProductId();
			String iconUrl = group.getIconUrl();
			UiUtil.getDensity(this);
			// A null cover leaves the row without an icon; otherwise it is scaled to an iconSize
			// square.
			Bitmap bitmap = EmojiLogic.getCoverBitmap(groupId, 1, iconUrl);

			Bitmap scaledBitmap = null;
			if (bitmap != null) {
				scaledBitmap = BitmapUtil.scaleBitmap(bitmap, iconSize, iconSize, false, true);
			}
			if (scaledBitmap != null) {
				preferenceInfo.setIconDrawable(new BitmapDrawable(scaledBitmap));
			}

			if (!dataReady) {
				getPrefScreen().addPreference(categoryPref);
				getPrefScreen().addPreference(downloadedTipPref);
				dataReady = true;
			}

			// Passes View visibility values: 0 (visible) in normal mode, 4 (invisible) in edit
			// mode.
			if (currentMode == 0) {
				preferenceInfo.setGroupVisibility(0);
			} else {
				preferenceInfo.setGroupVisibility(4);
			}

			getPrefScreen().addPreference(preferenceInfo);
		}

		if (currentMode == 0) {
			getPrefScreen().addPreference(categoryPref);
			getPrefScreen().addPreference(customPref);
			getPrefScreen().addPreference(paidPref);
		}

		// Re-enabled here because the empty branch may have disabled it.
		findViewById(ViewIds.option_button).setEnabled(true);
	}

	@Override
	public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {

		// Any open dialog is closed for every result, whatever the scene type or error.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Only type 411 is handled; a 413 result just closes the dialog.
		switch (scene.getType()) {
		case 411:
			if (errType == 0 && errCode == 0) {
				EmojiGroupScene emojiScene = (EmojiGroupScene) scene;
				switch (emojiScene.getRequestType()) {

				case 3:

					// Titles go into groupTitles so later rebuilds keep them, and rows already
					// shown are renamed; findPreference gives null for ids not on screen, which
					// are skipped.
					emojiGroupList = emojiScene.getGroupInfo();

					if (emojiGroupList != null) {
						Preference preference;
						EmojiGroupItem emojiGroupItem;
						for (int i = 0; i < emojiGroupList.getCount(); i++) {
							emojiGroupItem = emojiGroupList
									.getItems().get(i);
							groupTitles.put(emojiGroupItem.productId,
									emojiGroupItem.packName);
							preference = getPrefScreen().findPreference(
									emojiGroupItem.productId);
							if (preference != null) {
								preference.setTitle(emojiGroupItem.packName);
							}
						}

						getPrefScreen().notifyDataSetChanged();
					}

					break;
				}
			} else {
				Log.d(TAG, "Get Emoji Group List failed.");
			}
			break;
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public final void onNotifyChange(String action) {
		// Null or empty actions are ignored, and only "delete_group" triggers a reload and
		// rebuild.
		if (TextUtils.isEmpty(action))

			return;
		if (action.equals("delete_group")) {
			loadGroups();
			refreshEmojiList(currentMode);
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Field initializers run at construction, so mHandler is set before any callback can reach
	 * onNotifyChange.
	 */
	private Handler mHandler = new SettingsHandler(this);

	private void loadGroups() {
		// Empties the current map, then points the field at the map returned by storage.
		emojiGroups.clear();
		emojiGroups = EmojiManager.getGroupStorage().getGroupMap();
	}

	@Override
	public final void onGroupDelete(String id) {
		showDeleteDialog(id);
	}

	/**
	 * The confirm callback receives the group id to delete.
	 */
	private void showDeleteDialog(String id) {
		MMAlert.showConfirm(getActivityContext(),
				getString(StringIds.delete_group_tip),
				null, getString(StringIds.delete_group_confirm),
				new DeleteConfirmListener(this, id));
	}
}
