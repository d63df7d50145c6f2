/*
 * onCreate reads and clears the flag, so one setPaid(true) covers a single launch; a paid result
 * carries one empty series id.
 */
package com.norsatec.mm.plugin.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norsatec.mm.stubs.EmojiStoreHandler;

import java.util.ArrayList;

/**
 * Stand-in for the wallet's in-app purchase screen (a billing service, which is not rebuilt).
 * It answers unpaid: the purchase is cancelled. Only a test's own call to setPaid(true) makes its
 * next answer paid, with the product it was given, and tells the server of the purchase.
 */
public class WalletIapUI extends Activity {
    private static boolean paid;

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean answerPaid = paid;
        paid = false;
        if (!answerPaid) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> products = new ArrayList<>();
            products.add(getIntent().getStringExtra("key_product_id"));
            EmojiStoreHandler.purchased(products.get(0));
            ArrayList<String> series = new ArrayList<>();
            series.add("");
            Intent data = new Intent();
            data.putExtra("key_err_code", 0);
            data.putExtra("key_err_msg", "Paid");
            data.putStringArrayListExtra("key_response_product_ids", products);
            data.putStringArrayListExtra("key_response_series_ids", series);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
