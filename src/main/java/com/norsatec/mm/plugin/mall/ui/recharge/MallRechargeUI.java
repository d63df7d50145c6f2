/*
 * Shows the products of one mall function and pays for the chosen one through the wallet plugin.
 * onCreate reads the MallFunction from the "key_func_info" extra and sends a MallProductScene. On
 * success, onOtherSceneEnd appends the products and onRefreshData redraws the list. Tapping a
 * valid row enables the pay button. The wallet's result then either closes this screen with
 * RESULT_OK or leaves it open with a toast.
 */
package com.norsatec.mm.plugin.mall.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.mall.model.MallFunction;
import com.norsatec.mm.plugin.mall.model.MallProduct;
import com.norsatec.mm.plugin.mall.model.MallProductScene;
import com.norsatec.mm.plugin.wallet.ui.WalletBaseUI;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.ui.base.MMToast;

import java.util.ArrayList;

/** The mobile-recharge function: lists its products, lets a valid one be chosen and pays for it through the wallet. */
public class MallRechargeUI extends WalletBaseUI {
    /**
     * Ties the wallet's result back to pay in onActivityResult.
     */
    private static final int REQUEST_PAY = 1;
    private final ArrayList<MallProduct> products = new ArrayList<>();
    private ArrayAdapter<MallProduct> adapter;
    private Button payButton;
    /**
     * Set only by onProductClick, for a valid row; pay reads its id and price.
     */
    private MallProduct chosen;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getParcelableExtra returns null when the extra is missing, and funcName is read from it
        // right away.
        MallFunction function = getIntent().getParcelableExtra("key_func_info");
        getContentView().setVisibility(View.VISIBLE);
        setMMTitle(function.funcName);
        initView();
        // The list starts empty and fills only when this scene ends successfully.
        doScene(new MallProductScene(function.funcId));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.mall_recharge_layout;
    }

    @Override
    protected void initView() {
        setBackClickListener(v -> finish());
        adapter = new ArrayAdapter<MallProduct>(this, android.R.layout.simple_list_item_single_choice, products) {
            @Override
            public boolean isEnabled(int position) {
                return getItem(position).isValid();
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, view, parent);
                MallProduct product = getItem(position);
                // A row reads name, two spaces, then the float price, e.g. "Top-up  10.0".
                text.setText(product.productName + "  " + product.price);
                text.setEnabled(product.isValid());
                return text;
            }
        };
        ListView list = (ListView) findViewById(ViewIds.recharge_product_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this::onProductClick);
        payButton = (Button) findViewById(ViewIds.recharge_pay_button);
        payButton.setOnClickListener(v -> pay());
    }

    private void onProductClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on disabled rows change nothing, so chosen only ever holds a valid product.
        if (adapter.isEnabled(position)) {
            chosen = adapter.getItem(position);
            payButton.setEnabled(true);
        }
    }

    private void pay() {
        Intent intent = new Intent();
        intent.putExtra("key_product_id", chosen.productId);
        // The currency type is sent empty, and the price as the float's text, e.g. 10.0f gives
        // "10.0".
        intent.putExtra("key_currency_type", "");
        intent.putExtra("key_price", String.valueOf(chosen.price));
        // Starts the wallet plugin's .ui.WalletIapUI for a result under REQUEST_PAY.
        ModuleRouter.startPluginForResult(this, "wallet", ".ui.WalletIapUI", intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, RESULT_OK is passed to this screen's caller and the screen closes. Any other
        // result for the payment, including a cancel, keeps the screen open with a toast.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_PAY) {
            MMToast.makeText(this, getString(StringIds.mall_recharge_unpaid), 0).show();
        }
    }

    @Override
    public boolean onOtherSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        // A failed scene or another scene type returns false and adds nothing. Products are
        // appended to the list the adapter wraps.
        if (errType == 0 && errCode == 0 && scene instanceof MallProductScene) {
            products.addAll(((MallProductScene) scene).productList);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onRefreshData() {
        // products is the adapter's backing list, so a notify is enough to show newly appended
        // items.
        adapter.notifyDataSetChanged();
        return true;
    }
}
