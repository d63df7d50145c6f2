/*
 * A screen that lists custom emojis in a grid and has two modes. In mode 1 the last cell adds an
 * image through a gallery pick, then a crop, then a storage insert or update. In mode 2 taps
 * toggle keys in selectedKeys, and the bottom confirm button deletes them after a dialog. setMode
 * switches the title buttons and bottom bar and refreshes the adapter. selectedKeys is shared by
 * item clicks, the confirm label and deleteSelected.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.io.FileUtil;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.EmojiModule;
import com.norsatec.mm.plugin.report.service.EmojiStatReporter;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiInfo;
import com.norsatec.mm.storage.EmojiSyncService;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.SdcardAlert;

import java.util.ArrayList;

public class EmojiCustomUI extends MMActivity
  implements AdapterView.OnItemClickListener
{
  private GridView gridView;
  private View bottomBar;
  private Button confirmButton;
  /**
   * 1 is browse and 2 is manage; any other value changes no buttons but still refreshes the grid.
   */
  int mode = 1;
  /**
   * Holds the String keys of emojis selected in manage mode.
   */
  ArrayList selectedKeys = new ArrayList();
  Handler mHandler = new CustomHandler(EmojiCustomUI.this);
  EmojiGridAdapter gridAdapter;
  private View.OnClickListener primaryListener = new SettingsBackListener(EmojiCustomUI.this);
  private View.OnClickListener secondaryListener = new SecondaryClickListener(EmojiCustomUI.this);
  private View.OnClickListener cancelListener = new CancelClickListener(EmojiCustomUI.this);
  private View.OnClickListener confirmListener = new ConfirmClickListener(EmojiCustomUI.this);

  /**
   * Only shows the dialog, whose DeleteConfirmListener does the deleting; it returns true whatever
   * the user chooses.
   */
  static boolean confirmDelete(EmojiCustomUI ui)
  {
    MMAlert.showConfirm(ui.getActivityContext(), ui.getResources().getString(StringIds.delete_confirm_message), null,
        ui.getResources().getString(StringIds.delete), new DeleteConfirmListener(ui));
    return true;
  }

  /**
   * Deletes all keys in one storage call, then sends one report per key. Selection is cleared and
   * setMode(1) refreshes the grid, even when nothing was selected.
   */
  static void deleteSelected(EmojiCustomUI ui)
  {
    if ((ui.selectedKeys != null) && (ui.selectedKeys.size() > 0))
    {
      EmojiManager.getEmojiStorage().deleteByKeys(ui.selectedKeys);
      for (int i = 0; i < ui.selectedKeys.size(); i++)
        EmojiStatReporter.INSTANCE.report(10613, (String)ui.selectedKeys.get(i));
    }
    if (ui.selectedKeys != null)
      ui.selectedKeys.clear();
    ui.setMode(1);
  }

  /**
   * Removes one emoji by key without refreshing any grid.
   */
  static void deleteEmoji(String key)
  {
    EmojiManager.getEmojiStorage().deleteByKey(key);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The adapter must exist before initView, which attaches it to the grid and refreshes it
    // through setMode.
    this.gridAdapter = new EmojiGridAdapter(this);
    initView();
  }

  protected final int getLayoutId()
  {
    return LayoutIds.emoji_custom_layout;
  }

  @Override
  protected final int getScreenOrientation()
  {
    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
    return 1;
  }

  @Override
  protected final void initView()
  {
    setMMTitle(StringIds.custom_emoji_title);
    this.gridView = ((GridView)findViewById(ViewIds.emoji_grid));
    this.gridView.setAdapter(this.gridAdapter);
    this.gridView.setOnItemClickListener(this);
    this.bottomBar = findViewById(ViewIds.bottom_bar);
    this.confirmButton = ((Button)findViewById(ViewIds.confirm_button));
    this.confirmButton.setOnClickListener(this.confirmListener);
    // Runs last, because setMode needs bottomBar and confirmButton to be found already.
    setMode(1);
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.gridAdapter == null)
      return;
    // in normal mode the last cell adds a new emoji
    if ((this.mode == 1) && (position >= -1 + this.gridAdapter.getCount()))
    {
      // Without an SD card, an alert is shown and no picker opens.
      if (!AccountManager.getAccountStorage().isSDCardAvailable())
      {
        SdcardAlert.show(EmojiCustomUI.this);
        return;
      }
      // At 150 or more own-group emojis, an alert replaces the picker; otherwise the gallery opens
      // with request code 205, which onActivityResult handles.
      if (EmojiManager.getEmojiStorage().countByGroup(EmojiGroupRecord.OWN_GROUP_ID) >= 150)
        MMAlert.showAlert(this, getString(StringIds.custom_emoji_full), "", new AddImageCallback(EmojiCustomUI.this));
      else
        com.norsatec.mm.pluginsdk.ui.tools.ImagePicker.pickFromGallery(this, 205);
    }
    // A separate check from the one above, so in mode 1 a tap does nothing further.
    if (this.mode == 2)
    {
      EmojiInfo localEmotionInfo = this.gridAdapter.getEmojiInfo(position);
      // Built-in emojis cannot be selected; any other emoji toggles between added and removed.
      if (localEmotionInfo.getGroup() == EmojiGroupRecord.BUILT_IN_GROUP_ID)
        MMAlert.showAlert(getActivityContext(), StringIds.emoji_not_selectable, StringIds.emoji_not_selectable).show();
      else if (!this.selectedKeys.contains(localEmotionInfo.getKey()))
        this.selectedKeys.add(localEmotionInfo.getKey());
      else
        this.selectedKeys.remove(localEmotionInfo.getKey());
      // The label and grid are refreshed after each toggle so the count and selection marks stay
      // current.
      updateConfirmButton();
      this.gridAdapter.notifyDataSetChanged();
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent)
  {
    Log.e("MicroMsg.emotion.EmojiCustomUI", "onActivityResult: requestCode[%d],resultCode:[%d]", Integer.valueOf(requestCode), Integer.valueOf(resultCode));
    // -1 is Activity.RESULT_OK, so a cancelled or failed result is ignored.
    if (resultCode != -1)
      return;
    switch (requestCode)
    {
    default:
      Log.e("MicroMsg.emotion.EmojiCustomUI", "onActivityResult: not found this requestCode");
      return;
    case 214:
      if (this.gridAdapter == null)
        return;
      this.gridAdapter.update();
      this.gridAdapter.notifyDataSetChanged();
      return;
    // The gallery result goes to the crop screen with the emoji dir as output path; the crop
    // result returns as 206.
    case 205:
      if (paramIntent == null)
        return;
      Intent cropIntent = new Intent();
      cropIntent.putExtra("CropImageMode", 3);
      cropIntent.putExtra("CropImage_OutputPath", AccountManager.getAccountStorage().getEmojiDir());
      EmojiModule.uiBridge.startCrop(cropIntent, 206, this, paramIntent);
      return;
    // 206 has no body, so it falls out of the switch into the code below; every other case
    // returns.
    case 206:
    }
    if (paramIntent == null)
    {
      Log.e("MicroMsg.emotion.EmojiCustomUI", "onActivityResult MAT_IMAGE_IN_CROP_ACTIVITY return null.");
      return;
    }
    String outputPath = paramIntent.getStringExtra("CropImage_OutputPath");
    int emojiType = paramIntent.getIntExtra("emoji_type", 0);
    if ((outputPath == null) || (outputPath.length() <= 0))
      return;
    // The key is the file name after the last '/'; for example "dir/abc123" gives "abc123".
    String maskKey = outputPath.substring(outputPath.lastIndexOf('/') + 1);
    int fileSize = FileUtil.getFileLength(AccountManager.getAccountStorage().getEmojiDir() + maskKey);
    EmojiInfo localEmotionInfo = EmojiManager.getEmojiStorage().getByKey(maskKey);
    // Type 0 is stored as static with no size check; other types are stored as dynamic only up to
    // 524288 bytes (512 KiB).
    if (emojiType == 0)
    {
      // An existing record is moved into the own group instead of being inserted again.
      if (localEmotionInfo == null)
        EmojiManager.getEmojiStorage().insertEmoji(maskKey, "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_STATIC, fileSize, "");
      else
      {
        localEmotionInfo.setGroup(EmojiGroupRecord.OWN_GROUP_ID);
        EmojiManager.getEmojiStorage().updateEmoji(localEmotionInfo);
      }
      EmojiManager.getSyncService();
      // Sync starts only if it is not already running.
      if (!EmojiSyncService.isSyncing())
        EmojiManager.getSyncService().startSync();
    }
    else
    {
      if (fileSize > 524288)
        MMAlert.showAlert(this, StringIds.emoji_too_large, StringIds.alert_title);
      else if (localEmotionInfo == null)
        EmojiManager.getEmojiStorage().insertEmoji(maskKey, "", EmojiGroupRecord.OWN_GROUP_ID, EmojiInfo.TYPE_DYNAMIC, fileSize, "");
      else
      {
        localEmotionInfo.setGroup(EmojiGroupRecord.OWN_GROUP_ID);
        EmojiManager.getEmojiStorage().updateEmoji(localEmotionInfo);
      }
      EmojiManager.getSyncService();
      if (!EmojiSyncService.isSyncing())
        EmojiManager.getSyncService().startSync();
    }
    // Reported with the key after either branch, then the grid is reloaded.
    EmojiStatReporter.INSTANCE.report(10431, "1," + maskKey);
    if (this.gridAdapter == null)
      return;
    this.gridAdapter.update();
    this.gridAdapter.notifyDataSetChanged();
  }

  /**
   * Mode 1 shows back and manage, hides the bar and clears the selection. Mode 2 hides back, shows
   * done and the bar, and refreshes the confirm label.
   */
  final void setMode(int mode)
  {
    this.mode = mode;
    switch (this.mode)
    {
    case 1:
      setBackButtonText(StringIds.back, this.primaryListener);
      setOptionButtonText(StringIds.manage, this.secondaryListener);
      this.bottomBar.setVisibility(8);
      // Clearing here means that entering manage mode again starts with no selection.
      this.selectedKeys.clear();
      updateBottomBar();
      break;
    case 2:
      setBackButtonVisibility(4);
      setOptionButtonText(StringIds.done, this.cancelListener);
      this.bottomBar.setVisibility(0);
      updateConfirmButton();
      updateBottomBar();
      break;
    default:
      break;
    }
    if (this.gridAdapter != null)
    {
      this.gridAdapter.update();
      this.gridAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The bar is GONE (8) in mode 1 and VISIBLE (0) in any other mode.
   */
  private void updateBottomBar()
  {
    int visibility = 0;
    if (this.mode == 1)
      visibility = 8;
    this.bottomBar.setVisibility(visibility);
  }

  /**
   * With 3 keys selected, the label is delete_count formatted with 3 and the button is enabled;
   * with none it reads delete and is disabled.
   */
  private void updateConfirmButton()
  {
    if (this.mode != 2)
      return;
    if ((this.selectedKeys != null) && (this.selectedKeys.size() > 0))
    {
      this.confirmButton.setText(String.format(getResources().getString(StringIds.delete_count, new Object[] { Integer.valueOf(this.selectedKeys.size()) })));
      this.confirmButton.setEnabled(true);
      return;
    }
    this.confirmButton.setText(getResources().getString(StringIds.delete));
    this.confirmButton.setEnabled(false);
  }
}
