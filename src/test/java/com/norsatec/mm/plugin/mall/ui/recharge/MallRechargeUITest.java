/*
 * Checks MallRechargeUI end to end. It lists the products of the function passed as
 * "key_func_info" and enables the pay button only after a valid product is chosen. It then hands
 * the chosen product id to WalletIapUI, started for a result. The wallet activity is really built
 * from the pay intent and its result is fed back, covering a return without payment.
 */
package com.norsatec.mm.plugin.mall.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.plugin.mall.model.MallFunction;
import com.norsatec.mm.plugin.wallet.ui.WalletIapUI;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallRechargeUITest {
    @Test
    public void listsProductsAndPaysOnlyForAValidOneThroughTheUnpaidWallet() {
        // The launcher is set up and a user name stored before the recharge screen is built.
        Robolectric.buildActivity(LauncherUI.class).setup();
        AccountManager.getAccountStorage().getConfigStorage().set(AccountSettings.KEY_USERNAME, "alice");
        MallFunction function = new MallFunction();
        function.funcId = "recharge";
        function.funcName = "Mobile recharge";
        // The MallFunction travels as a Parcelable extra, so it goes through the parcelling
        // checked in MallModelsTest.
        MallRechargeUI ui = Robolectric.buildActivity(MallRechargeUI.class, new Intent().putExtra("key_func_info", function)).setup().get();
        // The product list is filled only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ui.findViewById(ViewIds.recharge_product_list);
        assertEquals(3, list.getCount());
        // Selection follows the last click: row 1 leaves pay disabled, while row 2 enables it.
        list.performItemClick(null, 1, 1);
        assertFalse(ui.findViewById(ViewIds.recharge_pay_button).isEnabled());
        list.performItemClick(null, 2, 2);
        assertTrue(ui.findViewById(ViewIds.recharge_pay_button).isEnabled());

        ui.findViewById(ViewIds.recharge_pay_button).performClick();
        // Started for a result, so the outcome comes back through receiveResult; the id of the
        // product in row 2 is passed as key_product_id.
        Intent pay = shadowOf(ui).getNextStartedActivityForResult().intent;
        assertEquals(WalletIapUI.class.getName(), pay.getComponent().getClassName());
        assertEquals("recharge_100", pay.getStringExtra("key_product_id"));
        // The wallet screen is set up from the same intent, and its result code and data are
        // delivered back unchanged. The recharge screen must then show "Not paid" and stay open.
        WalletIapUI wallet = Robolectric.buildActivity(WalletIapUI.class, pay).setup().get();
        shadowOf(ui).receiveResult(pay, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals("Not paid", ShadowToast.getTextOfLatestToast());
        assertFalse(ui.isFinishing());
    }
}
