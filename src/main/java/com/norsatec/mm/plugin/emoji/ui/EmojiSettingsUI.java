/*
 * Shows the emoji settings screen as a preference list: the emoji groups read from group storage,
 * followed by fixed entries for custom and paid emoji. onCreate registers this screen as a storage
 * listener and for scene types 411 and 413, then queues a group-list scene. The reply supplies
 * pack names, which are cached in groupTitles and applied to rows already on screen. onResume and
 * a "delete_group" notification reload the groups from storage and rebuild the list, and onDestroy
 * undoes the registrations and cancels the pending scene. Tapping a group row opens its store
 * detail, and a long press or the row's own delete callback asks for confirmation.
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
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.report.service.EmojiStatReporter;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupInfo;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupScene;
import com.norsatec.mm.plugin.emoji.model.EmojiLogic;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.BitmapUtil;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiSettingsListener;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.preference.MMPreference;
import com.norsatec.mm.ui.base.preference.Preference;
import com.norsatec.mm.ui.base.preference.PreferenceItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class EmojiSettingsUI extends MMPreference implements SceneEndListener, EmojiSettingsListener, EventListener {
    /**
     * Mode 0 is the normal list. Any other value keeps each row's group view invisible and leaves
     * out the trailing custom and paid entries when the list is rebuilt.
     */
    int viewMode = 0;
    private Preference categoryPref;
    private ProgressDialog progressDialog = null;
    private Preference customPref;
    private Preference paidPref;
    private Preference downloadedTipPref;
    private EmojiGroupScene groupListScene;
    private boolean categoryAdded = false;
    private boolean isEditMode = false;
    /**
     * Raw list of EmojiGroupRecord; loadEmojiGroups replaces it with storage's current list before
     * each rebuild.
     */
    private ArrayList emojiGroups = new ArrayList();
    private EmojiGroupInfo groupInfo;
    /**
     * Maps product id to the pack name from the server reply. It is not cleared on reload, so
     * names from one reply still apply to rows built later.
     */
    private HashMap groupTitles = new HashMap();
    private int iconSize;
    View.OnClickListener optionClickListener = new SettingsOptionClickListener(this);
    private View.OnClickListener secondaryClickListener = new SettingsSecondaryClickListener(this);
    private Handler mHandler = new SettingsHandler(this);

    /**
     * Does nothing when the mode is already 0. Otherwise it restores the option button's
     * background and edit label, rebuilds every row in mode 0 and refreshes the screen.
     */
    static void resetViewMode(EmojiSettingsUI ui) {
        if (ui.viewMode != 0) {
            ui.viewMode = 0;
            ui.findViewById(ViewIds.option_button).setBackgroundResource(DrawableIds.option_button_bg);
            ui.setOptionButtonText(StringIds.option_edit, ui.optionClickListener);
            ui.refreshGroupList(0);
            ui.getPrefScreen().notifyDataSetChanged();
        }
    }

    @Override
    public final int getPreferenceResourceId() {
        return XmlRes.emoji_settings;
    }

    @Override
    protected final void initView() {
        setMMTitle(StringIds.emoji_settings_title);
        setBackButtonText(StringIds.option_back, new SettingsBackListener(this));
        setOptionButtonText(UiUtil.loadString(this, StringIds.option_edit), this.optionClickListener);
        // Cover bitmaps are scaled to a square of this many pixels in refreshGroupList.
        this.iconSize = getResources().getDimensionPixelSize(DimenRes.emoji_icon_size);
        this.categoryPref = getPrefScreen().findPreference("settings_category");
        this.customPref = getPrefScreen().findPreference("settings_emoji_custom");
        this.paidPref = getPrefScreen().findPreference("settings_emoji_paid");
        this.downloadedTipPref = getPrefScreen().findPreference("settings_emoji_downloaded_tip");
        // The two download screens and both tips start hidden.
        this.categoryPref.hideTitle();
        getPrefScreen().setPreferenceHidden("settings_emoji_downloaded_screen", true);
        getPrefScreen().setPreferenceHidden("settings_emoji_donot_download_screen", true);
        getPrefScreen().setPreferenceHidden("settings_emoji_downloaded_tip", true);
        getPrefScreen().setPreferenceHidden("settings_emoji_donot_download_tip", true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The entrance source extra defaults to 0 and is reported under the same id, 10931.
        int entranceSource = getIntent().getIntExtra("10931", 0);
        EmojiStatReporter.INSTANCE.report(10931, String.valueOf(entranceSource));
        Log.d("MicroMsg.emotion.SettingsEmojiUI", "statistics enter Emoji Setting UI:%d", Integer.valueOf(entranceSource));
        // Listeners are registered before the scene is queued so its reply reaches onSceneEnd.
        // onDestroy removes them.
        EmojiManager.getGroupStorage().addListener(this);
        AccountManager.getSceneQueue().addSceneEndListener(411, this);
        AccountManager.getSceneQueue().addSceneEndListener(413, this);
        initView();
        // Request type 3 is the only request type that onSceneEnd handles.
        this.groupListScene = new EmojiGroupScene(3, 2);
        AccountManager.getSceneQueue().doScene(this.groupListScene);
    }

    @Override
    protected void onResume() {
        // Reloading first means that returning from the custom, paid or detail screens shows what
        // storage holds now.
        loadEmojiGroups();
        refreshGroupList(this.viewMode);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AccountManager.getSceneQueue().removeSceneEndListener(411, this);
        AccountManager.getSceneQueue().cancel(this.groupListScene);
        AccountManager.getSceneQueue().removeSceneEndListener(413, this);
        EmojiManager.getGroupStorage().removeListener(this);
        super.onDestroy();
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceItemListener preferenceItemListener, Preference preference) {
        // The fixed keys are checked first. Custom and paid open their own screens and consume the
        // click. Any other row opens EmojiStoreDetailUI with its key as product id and its title
        // as name, unless both are empty, and the click is not consumed.
        boolean canOpenDetail = false;
        String key = preference.getKey();
        String title = (String) preference.getTitle();
        Log.i("MicroMsg.emotion.SettingsEmojiUI", key + " item has been clicked!");
        if (key.equals("settings_emoji_downloaded_tip")) {
            return false;
        }
        if (key.equals("settings_emoji_donot_download_tip")) {
            return false;
        }
        if (key.equals("settings_emoji_custom")) {
            Intent intent = new Intent();
            intent.setClass(this, EmojiCustomUI.class);
            startActivity(intent);
            return true;
        } else if (key.equals("settings_emoji_paid")) {
            Intent intent = new Intent();
            intent.setClass(this, EmojiPaidUI.class);
            startActivity(intent);
            return true;
        } else {
            if (!(TextUtils.isEmpty(key) && TextUtils.isEmpty(title))) {
                canOpenDetail = true;
            }
            if (canOpenDetail) {
                Intent intent3 = new Intent();
                intent3.setClass(this, EmojiStoreDetailUI.class);
                intent3.putExtra("extra_id", key);
                intent3.putExtra("extra_name", title);
                intent3.putExtra("preceding_scence", 7);
                intent3.putExtra("entrance_scence", 5);
                startActivity(intent3);
            }
            return false;
        }
    }

    @Override
    public final boolean onPreferenceLongClick(Preference preference) {
        // Never consumes the long click. Only a group row with a non-empty key or title gets the
        // delete dialog.
        boolean noTarget = true;
        String key = preference.getKey();
        String title = (String) preference.getTitle();
        Log.i("MicroMsg.emotion.SettingsEmojiUI", key + " item has been long clicked!");
        if (key.equals("settings_emoji_downloaded_tip")) {
            return false;
        }
        if (key.equals("settings_emoji_donot_download_tip")) {
            return false;
        }
        if (key.equals("settings_emoji_custom")) {
            return false;
        }
        if (key.equals("settings_emoji_paid")) {
            return false;
        }
        if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(title)) {
            noTarget = false;
        }
        if (noTarget) {
            return false;
        }
        showDeleteDialog(key);
        return false;
    }

    /**
     * Other events are ignored. After a deletion the list is rebuilt from storage and message 0
     * goes to the handler.
     */
    @Override
    public final void onNotifyChange(String event) {
        if (!TextUtils.isEmpty(event) && event.equals("delete_group")) {
            loadEmojiGroups();
            refreshGroupList(this.viewMode);
            this.mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Called by rows through setListener(this), and confirms the same way a long press does.
     */
    @Override
    public final void onGroupDelete(String productId) {
        showDeleteDialog(productId);
    }

    /**
     * Rows take their mode from the parameter, but visibility and the trailing entries follow the
     * viewMode field. An empty list in mode 0 disables the option button and shows only custom and
     * paid; in other modes it shows only the category header. Example with two groups in mode 0:
     * category, tip, row 1, row 2, category, custom, paid.
     */
    final void refreshGroupList(int mode) {
        if (this.emojiGroups == null || this.emojiGroups.size() <= 0) {
            if (this.viewMode == 0) {
                findViewById(ViewIds.option_button).setEnabled(false);
                getPrefScreen().removeAll();
                getPrefScreen().addPreference(this.customPref);
                getPrefScreen().addPreference(this.paidPref);
                getPrefScreen().notifyDataSetChanged();
                return;
            }
            getPrefScreen().removeAll();
            getPrefScreen().addPreference(this.categoryPref);
            getPrefScreen().notifyDataSetChanged();
            return;
        }
        getPrefScreen().removeAll();
        // Reset on each rebuild so the header and tip are inserted once, before the first row.
        this.categoryAdded = false;
        int size = this.emojiGroups.size();
        for (int index = 0; index < size; index++) {
            EmojiGroupRecord emojiGroupRecord = (EmojiGroupRecord) this.emojiGroups.get(index);
            EditableIconPreference editableIconPreference = new EditableIconPreference(this);
            editableIconPreference.setKey(emojiGroupRecord.getProductId());
            editableIconPreference.setListener(this);
            editableIconPreference.setMode(mode);
            // A name from the server reply, cached in groupTitles by onSceneEnd, takes precedence over
            // the stored pack name.
            if (this.groupTitles == null || !this.groupTitles.containsKey(emojiGroupRecord.getProductId())) {
                editableIconPreference.setTitle(emojiGroupRecord.getPackName());
            } else {
                editableIconPreference.setTitle((CharSequence) this.groupTitles.get(emojiGroupRecord.getProductId()));
            }
            UiUtil.getDensity(this);
            // Cover type 1 is fetched by product id and icon URL. A row without a bitmap keeps its
            // default icon.
            Bitmap bitmap = EmojiLogic.getCoverBitmap(emojiGroupRecord.getProductId(), 1, emojiGroupRecord.getIconUrl());
            if (bitmap != null) {
                bitmap = BitmapUtil.scaleBitmap(bitmap, this.iconSize, this.iconSize, false, true);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                editableIconPreference.setIconDrawable(new BitmapDrawable(bitmap));
            }
            if (!this.categoryAdded) {
                getPrefScreen().addPreference(this.categoryPref);
                getPrefScreen().addPreference(this.downloadedTipPref);
                this.categoryAdded = true;
            }
            // 0 and 4 are View.VISIBLE and View.INVISIBLE.
            if (this.viewMode == 0) {
                editableIconPreference.setGroupVisibility(0);
            } else {
                editableIconPreference.setGroupVisibility(4);
            }
            getPrefScreen().addPreference(editableIconPreference);
        }
        if (this.viewMode == 0) {
            getPrefScreen().addPreference(this.categoryPref);
            getPrefScreen().addPreference(this.customPref);
            getPrefScreen().addPreference(this.paidPref);
        }
        findViewById(ViewIds.option_button).setEnabled(true);
    }

    /**
     * Only asks for confirmation; DeleteConfirmListener receives the product id and handles the
     * confirmed choice.
     */
    private void showDeleteDialog(String productId) {
        MMAlert.showConfirm(getActivityContext(), getString(StringIds.emoji_delete_group_confirm), null,
                getString(StringIds.option_delete), new DeleteConfirmListener(this, productId));
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene mMScene) {
        // Any open progress dialog is dismissed first, whichever scene ended.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Only type 411 is acted on; a reply of type 413 falls through to the default case
        // unchanged.
        switch (mMScene.getType()) {
            case 411:
                // A successful reply with request type 3 is applied. A failed 411 is only logged.
                if (errType == 0 && errCode == 0) {
                    EmojiGroupScene emojiGroupScene = (EmojiGroupScene) mMScene;
                    switch (emojiGroupScene.getRequestType()) {
                        case 3:
                            this.groupInfo = emojiGroupScene.getGroupInfo();
                            if (this.groupInfo != null) {
                                // Each item's name is cached and then set on the row with the same
                                // key, if one exists. Rows built later read the name from the
                                // cache.
                                for (int index = 0; index < this.groupInfo.getCount(); index++) {
                                    EmojiGroupItem emojiGroupItem = this.groupInfo.getItems().get(index);
                                    this.groupTitles.put(emojiGroupItem.productId, emojiGroupItem.packName);
                                    Preference pref = getPrefScreen().findPreference(emojiGroupItem.productId);
                                    if (pref != null) {
                                        pref.setTitle(emojiGroupItem.packName);
                                    }
                                }
                                getPrefScreen().notifyDataSetChanged();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                Log.d("MicroMsg.emotion.SettingsEmojiUI", "Get Emoji Group List failed.");
                return;
            default:
                return;
        }
    }

    /**
     * The old list is emptied before the field takes the list that storage returns.
     */
    private void loadEmojiGroups() {
        this.emojiGroups.clear();
        this.emojiGroups = EmojiManager.getGroupStorage().getGroupList();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
