package com.norsatec.mm.plugin.emoji.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.plugin.wallet.ui.WalletIapUI;
import com.norsatec.mm.ui.base.MMADFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EmojiStoreTest {
    private static final String FREE = "com.norsatec.emoji.cats";
    private static final String PAID = "com.norsatec.emoji.dogs";

    @After
    public void notPaid() {
        WalletIapUI.setPaid(false);
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static EmojiStoreUI openStore() {
        EmojiStoreUI store = Robolectric.buildActivity(EmojiStoreUI.class).setup().get();
        run(0);
        return store;
    }

    private static int row(EmojiStoreUI store, String productId) {
        for (int i = 0; i < store.adapter.getCount(); i++) {
            if (store.adapter.getGroupItem(i).productId.equals(productId))
                return i;
        }
        throw new AssertionError(productId);
    }

    private static void clickAction(EmojiStoreUI store, String productId) {
        ListView list = store.findViewById(android.R.id.list);
        int position = row(store, productId);
        list.setSelection(position + 1);
        run(0);
        View view = list.getChildAt(position + 1 - list.getFirstVisiblePosition());
        view.findViewById(ViewIds.product_action).performClick();
    }

    @Test
    public void storeShowsPagesAndCachesTheFirst() throws Exception {
        EmojiStoreUI store = openStore();
        ListView list = store.findViewById(android.R.id.list);
        assertEquals(3, store.adapter.getCount());
        list.setSelection(list.getCount() - 1);
        run(0);
        assertTrue(store.adapter.getCount() > 3);
        for (int i = 0; i < 50 && EmojiManager.getCache().getCachedGroupItems().isEmpty(); i++)
            Thread.sleep(20);
        EmojiStoreUI again = Robolectric.buildActivity(EmojiStoreUI.class).setup().get();
        assertEquals(3, again.adapter.getCount());
    }

    @Test
    public void bannersFlipStopWhenTouchedAndOpenTheirPack() {
        EmojiStoreUI store = openStore();
        MMADFlipper flipper = store.findViewById(ViewIds.ad_flipper);
        assertEquals(2 + 2, flipper.getChildCount());
        run(5000);
        assertEquals(1, flipper.getCurrentIndex());
        EmojiAdHeaderView header = (EmojiAdHeaderView) flipper.getParent();
        header.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run(6000);
        assertEquals(1, flipper.getCurrentIndex());
        ((View) header.viewList.get(0)).performClick();
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(EmojiStoreDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals(PAID, detail.getStringExtra("extra_id"));
    }

    @Test
    public void rowOpensDetailWithGridAndPreview() {
        EmojiStoreUI store = openStore();
        ListView list = store.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(FREE, intent.getStringExtra("extra_id"));
        EmojiStoreDetailUI detail = Robolectric.buildActivity(EmojiStoreDetailUI.class, intent).setup().visible().get();
        run(0);
        assertEquals("Office Cats", ((TextView) detail.findViewById(ViewIds.detail_name)).getText().toString());
        EmojiDetailGridView grid = detail.findViewById(ViewIds.detail_grid);
        assertEquals(6, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getLeft() + 2, cell.getTop() + 2, 0));
        run(250);
        assertTrue(grid.isPreviewing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.EmojiDetailGridView").size() > 0);
    }

    @Test
    public void freePackDownloadsIntoStorageAndFailedExchangeOffersRetry() {
        EmojiStoreUI store = openStore();
        clickAction(store, FREE);
        assertEquals(6, store.adapter.getStorageMap().get(FREE).getStatus());
        run(3000);
        assertEquals(7, store.adapter.getStorageMap().get(FREE).getStatus());
        assertTrue(EmojiManager.getGroupStorage().hasGroup(FREE));

        store.findViewById(android.R.id.list);
        ((ListView) store.findViewById(android.R.id.list)).setSelection(5);
        run(0);
        clickAction(store, "com.norsatec.emoji.retired");
        run(0);
        assertEquals(-1, store.adapter.getStorageMap().get("com.norsatec.emoji.retired").getStatus());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent pay(Activity buyer, boolean paid) {
        Intent request = shadowOf(buyer).getNextStartedActivityForResult().intent;
        WalletIapUI.setPaid(paid);
        WalletIapUI wallet = Robolectric.buildActivity(WalletIapUI.class, request).setup().get();
        shadowOf(buyer).receiveResult(request, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        return request;
    }

    @Test
    public void paidPackGoesThroughTheWallet() {
        EmojiStoreUI store = openStore();
        clickAction(store, PAID);
        Intent request = pay(store, false);
        assertEquals(PAID, request.getStringExtra("key_product_id"));
        assertEquals("USD", request.getStringExtra("key_currency_type"));
        assertEquals("$1.99", request.getStringExtra("key_price"));
        assertEquals(4, store.adapter.getStorageMap().get(PAID).getStatus());

        store.onResume();
        clickAction(store, PAID);
        pay(store, true);
        assertEquals(6, store.adapter.getStorageMap().get(PAID).getStatus());
        run(3000);
        assertTrue(EmojiManager.getGroupStorage().hasGroup(PAID));
    }

    @Test
    public void paidListPagesAndOpensDetail() {
        EmojiPaidUI paid = Robolectric.buildActivity(EmojiPaidUI.class).setup().get();
        run(0);
        ListView list = paid.findViewById(android.R.id.list);
        assertTrue(list.getAdapter().getCount() - list.getFooterViewsCount() >= 4);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(paid).getNextStartedActivity();
        assertEquals(EmojiStoreDetailUI.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("extra_id"));
    }

    private static EmojiStoreGiftUI gift(String productId, String contacts, String price) {
        Intent intent = new Intent().putExtra("extra_id", productId).putExtra("consume_id", productId).putExtra("Select_Contact", contacts)
                .putExtra("extra_price", "$" + price).putExtra("extra_price_num", price).putExtra("extra_price_type", "USD");
        EmojiStoreGiftUI gift = Robolectric.buildActivity(EmojiStoreGiftUI.class, intent).setup().get();
        run(0);
        return gift;
    }

    @Test
    public void giftCountsPaidRecipientsAndPaysTheTotal() {
        EmojiStoreGiftUI allFree = gift("com.norsatec.emoji.space", "a,c", "2.99");
        assertFalse(allFree.findViewById(ViewIds.gift_pay_button).isEnabled());
        EmojiStoreGiftUI gift = gift(PAID, "a,b,c", "1.99");
        assertEquals("2 to pay for, 1 free, total $3.98", ((TextView) gift.findViewById(ViewIds.gift_info)).getText().toString());
        gift.findViewById(ViewIds.gift_pay_button).performClick();
        Intent request = shadowOf(gift).getNextStartedActivityForResult().intent;
        assertEquals("3.98", request.getStringExtra("key_price"));
        assertEquals(2, request.getIntExtra("key_count", 0));
    }
}
