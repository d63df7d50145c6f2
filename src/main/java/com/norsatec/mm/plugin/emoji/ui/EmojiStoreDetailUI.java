/*
 * Shows one pack from intent extras, then asks the server for its emoji keys with EmojiDetailScene
 * and fills the grid when the reply for this product comes back. One status field drives the
 * button and the progress bar: 7 when the group is already stored, 6 once an exchange is sent, and
 * after that whatever onExchangeStatus reports. A free pack is exchanged at once. A paid pack
 * first goes through the wallet plugin and is then exchanged with the series id the wallet
 * returns. The listeners added in onCreate are removed in onDestroy.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.emoji.model.EmojiDetailScene;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadListener;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadScene;
import com.norsatec.mm.plugin.emoji.model.EmojiLogic;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * One pack: its cover, name, copyright, description and price, its emoji in a grid, and its
 * action (download, or buy through the wallet and then download), as in the store; a paid pack
 * can be given to contacts.
 */
public class EmojiStoreDetailUI extends MMActivity implements SceneEndListener, EmojiDownloadListener, View.OnClickListener {
    /**
     * Request code for the wallet screen; onActivityResult ignores results with any other code.
     */
    private static final int IAP_OK = 2001;
    private String productId;
    private String price;
    private String priceType;
    private int flag;
    private int type;
    /**
     * Stays -1 until the group storage or a download update changes it; at -1 the button shows the
     * download or price label.
     */
    private int status = -1;
    private int progress;
    private Button actionButton;
    private ProgressBar progressBar;
    private EmojiDetailGridView gridView;

    @Override
    protected int getLayoutId() {
        return LayoutIds.emoji_store_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        productId = intent.getStringExtra("extra_id");
        price = intent.getStringExtra("extra_price");
        priceType = intent.getStringExtra("extra_price_type");
        flag = intent.getIntExtra("extra_flag", 0);
        type = intent.getIntExtra("extra_type", 0);
        // Without a product id there is nothing to show, so the screen closes before any view or
        // listener is set up.
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }
        initView();
        // Both scene types report to onSceneEnd, which tells the detail reply apart from the
        // exchange reply. They are added before the detail scene is queued.
        AccountManager.getSceneQueue().addSceneEndListener(412, this);
        AccountManager.getSceneQueue().addSceneEndListener(423, this);
        // Updates for every product arrive here; onExchangeStatus keeps only this product's.
        EmojiManager.getDownloadManager().addDownloadListener("all", this);
        AccountManager.getSceneQueue().doScene(new EmojiDetailScene(productId));
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        setMMTitle(intent.getStringExtra("extra_name"));
        ((TextView) findViewById(ViewIds.detail_name)).setText(intent.getStringExtra("extra_name"));
        ((TextView) findViewById(ViewIds.detail_copyright)).setText(intent.getStringExtra("extra_copyright"));
        ((TextView) findViewById(ViewIds.detail_description)).setText(intent.getStringExtra("extra_description"));
        // Falls back to the placeholder when no bitmap is available.
        Bitmap cover = EmojiLogic.getCoverBitmap(productId, 4, intent.getStringExtra("extra_coverurl"));
        ImageView coverView = (ImageView) findViewById(ViewIds.detail_cover);
        if (cover != null)
            coverView.setImageBitmap(cover);
        else
            coverView.setImageResource(DrawableIds.emoji_placeholder);
        actionButton = (Button) findViewById(ViewIds.product_action);
        actionButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(ViewIds.product_progress);
        gridView = (EmojiDetailGridView) findViewById(ViewIds.detail_grid);
        gridView.setScrollView((EmojiDetailScrollView) findViewById(ViewIds.detail_scroll));
        gridView.setStatsKey(productId);
        // A pack already stored starts as downloaded, so its button is disabled.
        if (EmojiManager.getGroupStorage().hasGroup(productId))
            status = 7;
        showStatus();
        View gift = findViewById(ViewIds.detail_gift);
        // The gift option shows only for paid packs, by the same isFree test the button uses.
        gift.setVisibility(isFree() ? View.GONE : View.VISIBLE);
        gift.setOnClickListener(v -> chooseGiftRecipients());
    }

    /** A paid pack can be given: the user ticks recipients among the account's contacts. */
    private void chooseGiftRecipients() {
        // The names and ticks arrays share their indexes with people, so position i of the dialog
        // maps back to contact i.
        final List<Contact> people = AccountManager.getAccountStorage().getContactStorage().getPeople();
        String[] names = new String[people.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = people.get(i).getDisplayName();
        final boolean[] chosen = new boolean[names.length];
        new AlertDialog.Builder(this).setTitle(StringIds.emoji_gift_title)
                .setMultiChoiceItems(names, chosen, (dialog, which, isChecked) -> chosen[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Collects the usernames of the ticked contacts when OK is pressed.
                    List<String> recipients = new ArrayList<>();
                    for (int i = 0; i < chosen.length; i++)
                        if (chosen[i])
                            recipients.add(people.get(i).field_username);
                    // With nobody ticked, no screen opens. The gift screen gets this screen's
                    // extras, the product id, and the usernames joined by commas; two ticked
                    // contacts a and b give "a,b".
                    if (!recipients.isEmpty())
                        startActivity(new Intent(this, EmojiStoreGiftUI.class).putExtras(getIntent())
                                .putExtra("consume_id", productId).putExtra("Select_Contact", TextUtils.join(",", recipients)));
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    protected void onDestroy() {
        AccountManager.getSceneQueue().removeSceneEndListener(412, this);
        AccountManager.getSceneQueue().removeSceneEndListener(423, this);
        EmojiManager.getDownloadManager().removeDownloadListener("all", this);
        gridView.destroy();
        super.onDestroy();
    }

    private boolean isFree() {
        // Free when flag bit 1 is set, type has bit 8 or 4, or there is no price. For example,
        // type 12 is free, while flag 0, type 2 and price "3.00" is paid.
        return (flag & 1) == 1 || (type & 8) == 8 || (type & 4) == 4 || TextUtils.isEmpty(price);
    }

    /**
     * Status 6 shows the progress bar and hides the button but keeps its space. Status 7 disables
     * the button and shows the downloaded label. Any other status shows the download label for a
     * free pack and the price for a paid one.
     */
    private void showStatus() {
        boolean downloading = status == 6;
        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        progressBar.setProgress(progress);
        actionButton.setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
        actionButton.setEnabled(status != 7);
        if (status == 7)
            actionButton.setText(StringIds.emoji_action_downloaded);
        else if (isFree())
            actionButton.setText(StringIds.emoji_action_download);
        else
            actionButton.setText(price);
    }

    /**
     * Shows status 6 at progress 0 right after queuing the scene, without waiting for a reply; a
     * failure sends it back to -1 in onSceneEnd.
     */
    private void exchange(String seriesId, String paidPrice) {
        AccountManager.getSceneQueue().doScene(new EmojiDownloadScene(productId, seriesId, paidPrice));
        status = 6;
        progress = 0;
        showStatus();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while downloading or once downloaded.
        if (status == 6 || status == 7)
            return;
        if (isFree()) {
            // A free exchange has an empty series id and a null price.
            exchange("", null);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_product_id", productId);
        intent.putExtra("key_currency_type", priceType);
        intent.putExtra("key_price", price);
        // The wallet's answer comes back to onActivityResult under IAP_OK.
        ModuleRouter.startPluginForResult(this, "wallet", ".ui.WalletIapUI", intent, IAP_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the IAP_OK code, an OK result, data, and an error code of 0; a missing code counts
        // as -1 and stops here.
        if (requestCode != IAP_OK || resultCode != RESULT_OK || data == null || data.getIntExtra("key_err_code", -1) != 0)
            return;
        // Only when the wallet lists this product; the first series id returned is used together
        // with the displayed price.
        if (data.getStringArrayListExtra("key_response_product_ids").contains(productId))
            exchange(data.getStringArrayListExtra("key_response_series_ids").get(0), price);
    }

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        if (scene instanceof EmojiDetailScene) {
            EmojiDetailScene detail = (EmojiDetailScene) scene;
            // Failed replies and replies for another product leave the grid empty.
            if (errType == 0 && productId.equals(detail.getProductId())) {
                // The grid is sized from the number of keys and the screen width before the keys
                // are handed to it.
                gridView.setup(23, 0, detail.getEmojiKeys().size(), detail.getEmojiKeys().size(), 1, 4, productId,
                        getResources().getDisplayMetrics().widthPixels);
                gridView.setEmojiKeys(detail.getEmojiKeys());
            }
        } else if (productId.equals(((EmojiDownloadScene) scene).getProductId()) && (errType != 0 || errCode != 0)) {
            status = -1;
            showStatus();
            MMAlert.showAlert(this, getString(StringIds.emoji_purchase_failed), "", null);
        }
    }

    @Override
    public void onExchangeStatus(String productId, int status, int progress, String cdnClientId) {
        // Updates for other products are ignored; this product's status and progress are copied
        // and drawn.
        if (!this.productId.equals(productId))
            return;
        this.status = status;
        this.progress = progress;
        showStatus();
    }
}
