/*
 * Lets the user buy an emoji product as a gift for the contacts named in the comma-separated
 * "Select_Contact" extra. onCreate reads the product and price extras, builds the contact list and
 * queues an EmojiGiftScene, which is type 510, for the product and contacts. The reply gives one
 * item per gift. Status 0 counts as paid and any other status as free, which sets the total price
 * and enables the pay button when something must be paid. Paying launches the wallet plugin's
 * WalletIapUI with request 2001, and a result naming the product switches the screen to its sent
 * state.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.emoji.model.EmojiGiftScene;
import com.norsatec.mm.plugin.emoji.model.EmojiLogic;
import com.norsatec.mm.protocal.proto.EmojiProductItem;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;

public class EmojiStoreGiftUI extends MMActivity implements View.OnClickListener, SceneEndListener {
    private TextView infoText;
    private ProgressBar progressBar;
    private ListView giftListView;
    private TextView titleText;
    private Button payButton;
    private TextView resultText;
    private TextView nameText;
    private String consumeId;
    private String coverUrl;
    private String googlePrice;
    private int flag;
    private ImageView coverImage;
    private int productType;
    private String productId;
    private String productName;
    private String priceString;
    private String priceText;
    private String priceType;
    private String priceValue;
    private String priceNum;
    /**
     * Gift items from the scene reply. They are also passed into the payment's ext info.
     */
    private LinkedList giftItems;
    private String selectContact;
    private boolean useGooglePay;
    private LinkedList contactList;
    private GiftContactAdapter giftAdapter;
    /**
     * Incremented in showPriceInfo: status 0 adds to paidCount and any other status adds to
     * freeCount.
     */
    private int freeCount = 0;
    private int paidCount = 0;
    /**
     * Set when the payment screen is launched. It is cleared on resume and on any activity result,
     * and blocks repeated taps until then.
     */
    private boolean payPending = false;
    private View.OnClickListener backClickListener = new GiftBackClickListener(this);

    @Override
    protected final int getLayoutId() {
        return LayoutIds.emoji_store_gift;
    }

    @Override
    protected final void initView() {
        setMMTitle(StringIds.emoji_gift_title);
        setBackClickListener(this.backClickListener);
        this.coverImage = (ImageView) findViewById(ViewIds.gift_cover);
        this.titleText = (TextView) findViewById(ViewIds.gift_title);
        this.giftListView = (ListView) findViewById(ViewIds.gift_list);
        this.progressBar = (ProgressBar) findViewById(ViewIds.gift_progress);
        this.infoText = (TextView) findViewById(ViewIds.gift_info);
        this.payButton = (Button) findViewById(ViewIds.gift_pay_button);
        this.payButton.setOnClickListener(this);
        this.payButton.setEnabled(false);
        this.nameText = (TextView) findViewById(ViewIds.gift_name);
        this.resultText = (TextView) findViewById(ViewIds.gift_result);
        this.giftAdapter = new GiftContactAdapter(this);
        this.giftListView.setAdapter(this.giftAdapter);
        // The adapter first shows the contacts with no gift data; onSceneEnd fills it in.
        this.giftAdapter.setData(this.contactList, null, false, false);
        this.nameText.setText(this.productName);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Decides in onClick whether the useGooglePay price or the price type and computed value
        // are sent.
        this.useGooglePay = AccountSettings.isGooglePay();
        Intent intent = getIntent();
        this.productId = getIntent().getStringExtra("extra_id");
        this.consumeId = getIntent().getStringExtra("consume_id");
        this.selectContact = getIntent().getStringExtra("Select_Contact");
        this.productName = getIntent().getStringExtra("extra_name");
        this.coverUrl = intent.getStringExtra("extra_coverurl");
        this.priceString = intent.getStringExtra("extra_price");
        this.productType = intent.getIntExtra("extra_type", -1);
        this.flag = intent.getIntExtra("extra_flag", -1);
        this.priceType = intent.getStringExtra("extra_price_type");
        this.priceNum = intent.getStringExtra("extra_price_num");
        this.googlePrice = intent.getStringExtra("google_price");
        // An empty product id finishes the activity.
        if (TextUtils.isEmpty(this.productId)) {
            finish();
        }
        if (!TextUtils.isEmpty(this.selectContact)) {
            // "a,b" becomes [a, b]. Without contacts, contactList stays null.
            this.contactList = (LinkedList) EmojiLogic.toList(this.selectContact.split(","));
        }
        initView();
        AccountManager.getSceneQueue().addSceneEndListener(510, this);
        // The listener is registered before the scene is queued, and onDestroy removes it.
        AccountManager.getSceneQueue().doScene(new EmojiGiftScene(this.productId, this.contactList));
        UiUtil.getDensity(this);
        this.coverImage.setImageBitmap(EmojiLogic.getCoverBitmap(this.productId, 4, this.coverUrl));
    }

    @Override
    protected void onResume() {
        this.payPending = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AccountManager.getSceneQueue().removeSceneEndListener(510, this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the pay button acts, and only once until payPending is cleared.
        if (view.getId() == ViewIds.gift_pay_button && !this.payPending) {
            Intent intent = new Intent();
            intent.putExtra("key_product_id", this.consumeId);
            if (this.useGooglePay) {
                intent.putExtra("key_currency_type", "");
                intent.putExtra("key_price", this.googlePrice);
            } else {
                intent.putExtra("key_currency_type", this.priceType);
                intent.putExtra("key_price", this.priceValue);
            }
            // key_count is the number of paid gifts, not all gifts.
            intent.putExtra("key_ext_info", EmojiLogic.buildGiftExtInfo(this.productId, this.giftItems));
            intent.putExtra("key_count", this.paidCount);
            // The result comes back in onActivityResult under request code 2001.
            ModuleRouter.startPluginForResult(this, "wallet", ".ui.WalletIapUI", intent, 2001);
            this.payPending = true;
        }
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String str, MMScene mMScene) {
        Log.d("MicroMsg.emotion.EmojiStoreGiftUI", "[onSceneEnd] errType:%d, errCode:%d, errMsg:%s", Integer.valueOf(errType), Integer.valueOf(errCode), str);
        EmojiGiftScene emojiGiftScene = (EmojiGiftScene) mMScene;
        // Stored before the error check, so it is set on failure too.
        this.giftItems = emojiGiftScene.getGiftList();
        if (errType == 0 && errCode == 0) {
            // On success the adapter gets the gift list; on failure it gets null.
            this.giftAdapter.setData(this.contactList, emojiGiftScene.getGiftList(), true, true);
            showPriceInfo(true, this.giftItems);
            return;
        }
        this.giftAdapter.setData(this.contactList, null, true, false);
        showPriceInfo(false, this.giftItems);
    }

    private void showPriceInfo(boolean success, LinkedList linkedList) {
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
        if (success) {
            if (!(linkedList == null || linkedList.size() <= 0)) {
                int size = linkedList.size();
                for (int i = 0; i < size; i++) {
                    if (((EmojiProductItem) linkedList.get(i)).status == 0) {
                        this.paidCount++;
                    } else {
                        this.freeCount++;
                    }
                }
            }
            // priceNum must parse as a float. Example: priceNum "6.00" with 3 paid gives 18.0,
            // formatted "18.00". The priceNum text inside priceString is then replaced, so "6.00
            // each" becomes "18.00 each".
            this.priceValue = new DecimalFormat("0.00").format(Float.valueOf(this.priceNum).floatValue() * ((float) this.paidCount));
            this.priceText = this.priceString.replace(this.priceNum, this.priceValue);
            this.infoText.setText(String.format(getString(StringIds.gift_price_info), new Object[]{Integer.valueOf(this.paidCount), Integer.valueOf(this.freeCount), this.priceText}));
            // With no paid gifts the button stays disabled.
            boolean hasPaid = this.paidCount > 0;
            this.payButton.setEnabled(hasPaid);
            return;
        }
        this.infoText.setText(StringIds.gift_load_failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int errCode;
        String errMsg = null;
        Log.e("MicroMsg.emotion.EmojiStoreGiftUI", "onActivityResult. requestCode:[%d] resultCode:[%d]", Integer.valueOf(requestCode), Integer.valueOf(resultCode));
        // Without a result intent the error code stays 0 and the message null.
        if (intent != null) {
            int intExtra = intent.getIntExtra("key_err_code", 0);
            Log.w("MicroMsg.emotion.EmojiStoreGiftUI", "errCode:" + intExtra);
            errMsg = intent.getStringExtra("key_err_msg");
            Log.w("MicroMsg.emotion.EmojiStoreGiftUI", "errMsg:" + errMsg);
            errCode = intExtra;
        } else {
            errCode = 0;
        }
        this.payPending = false;
        // -1 is Activity.RESULT_OK. Only a paid result naming this product shows the gift as sent.
        // Other error codes and a result without the product show the error; a cancel, a missing
        // intent, 103 and 100000000 leave the screen ready to pay again. With RESULT_OK and an
        // unknown request code only a log is written.
        if (resultCode == -1) {
            switch (requestCode) {
                case 2001:
                    if (intent == null || errCode != 0) {
                        if (!(intent == null || errCode == 103)) {
                            if (errCode != 100000000) {
                                showPayError(errMsg);
                                return;
                            }
                            break;
                        }
                        break;
                    }
                    // Success needs either a series id list or product ids that contain consumeId.
                    ArrayList productIds = intent.getStringArrayListExtra("key_response_product_ids");
                    if (intent.getStringArrayListExtra("key_response_series_ids") != null || (productIds != null && productIds.contains(this.consumeId))) {
                        showGiftResult();
                        return;
                    } else {
                        showPayError(errMsg);
                        return;
                    }
                default:
                    Log.e("MicroMsg.emotion.EmojiStoreGiftUI", "onActivityResult unknow request");
                    return;
            }
        }
    }

    private void showPayError(String errMsg) {
        // An empty message falls back to the generic purchase-failed text.
        MMAlert.showAlert(this, TextUtils.isEmpty(errMsg) ? getString(StringIds.emoji_purchase_failed) : errMsg, "", null);
    }

    /**
     * 0 shows the result text and 4 keeps the pay button's space. The back button is hidden (8),
     * and the option button, labelled done, reuses the back handler.
     */
    private void showGiftResult() {
        this.resultText.setVisibility(0);
        this.payButton.setVisibility(4);
        this.resultText.setText(StringIds.gift_result_text);
        this.infoText.setText(String.format(getString(StringIds.gift_sent_info), new Object[]{Integer.valueOf(this.paidCount), this.priceText}));
        setMMTitle(StringIds.gift_sent_title);
        setBackButtonVisibility(8);
        setOptionButtonText(StringIds.option_done, this.backClickListener);
        if (this.giftAdapter != null) {
            this.giftAdapter.onGiftSent();
        }
    }
}
