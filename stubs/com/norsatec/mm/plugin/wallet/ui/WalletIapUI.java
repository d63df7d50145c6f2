package com.norsatec.mm.plugin.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the wallet's billing screen: it charges nothing and answers unpaid, unless a test has
 * called setPaid(true); then it answers paid for the product it was given.
 */
public class WalletIapUI extends Activity {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent data = new Intent();
        if (paid) {
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add(getIntent().getStringExtra("key_product_id"));
            ArrayList<String> seriesIds = new ArrayList<>();
            seriesIds.add("");
            data.putExtra("key_err_code", 0);
            data.putStringArrayListExtra("key_response_product_ids", productIds);
            data.putStringArrayListExtra("key_response_series_ids", seriesIds);
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("key_err_code", -1);
            data.putExtra("key_err_msg", "not paid");
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
