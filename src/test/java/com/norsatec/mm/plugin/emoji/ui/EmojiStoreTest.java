/*
 * Robolectric tests for the emoji store, pack detail, purchased list and gift screens, including
 * their round trips through the wallet screen. Every activity started through start() is recorded
 * in STARTED, so closeScreens can tear all of them down after each test and clear the static paid
 * flag. The clock moves only when run() idles the main looper, so banner flips and downloads
 * happen only as far as a test advances time. Helpers find a store row by product id and click its
 * action button, and simulate a wallet purchase by starting WalletIapUI with the captured request
 * and feeding its result back to the buyer.
 */
package com.norsatec.mm.plugin.emoji.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.plugin.wallet.ui.WalletIapUI;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.ui.LauncherUI;
import com.norsatec.mm.ui.base.MMADFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EmojiStoreTest {
    private static final String FREE = "com.norsatec.emoji.cats";
    private static final String PAID = "com.norsatec.emoji.dogs";
    private static final String BIRDS = "com.norsatec.emoji.birds";

    /**
     * Shared static list kept in start order. Some tests rely on that order: one takes entry 0 as
     * the store's controller, another takes the last entry as the screen just opened.
     */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start, resume and visible before it is
        // recorded.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        // The paid flag is static, so it must be reset here or one test's payment outcome would
        // carry into the next.
        WalletIapUI.setPaid(false);
        for (ActivityController<? extends Activity> controller : STARTED)
            controller.pause().stop().destroy();
        STARTED.clear();
    }

    private static void run(long millis) {
        // idleFor advances the looper clock by the given time and runs every task that falls due
        // within it. run(0) only drains tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static EmojiStoreUI openStore() {
        EmojiStoreUI store = start(EmojiStoreUI.class, null).get();
        // Drains the work posted during setup, so the first page is in the adapter by the time the
        // store is returned.
        run(0);
        return store;
    }

    private static int row(EmojiStoreUI store, String productId) {
        for (int i = 0; i < store.adapter.getCount(); i++) {
            if (store.adapter.getGroupItem(i).productId.equals(productId))
                return i;
        }
        // Failing with the product id as the message makes a missing row easy to spot in the test
        // output.
        throw new AssertionError(productId);
    }

    private static void clickAction(EmojiStoreUI store, String productId) {
        ListView list = store.findViewById(android.R.id.list);
        int position = row(store, productId);
        // Adapter row i is treated as list position i + 1, leaving one leading list position ahead
        // of the rows. Scrolling there first makes sure the row has a view.
        list.setSelection(position + 1);
        run(0);
        // ListView keeps children only for visible rows, so the child index is the position minus
        // the first visible position.
        View view = list.getChildAt(position + 1 - list.getFirstVisiblePosition());
        view.findViewById(ViewIds.product_action).performClick();
    }

    @Test
    public void storeShowsPagesAndCachesTheFirst() throws Exception {
        // Opens the launcher on tab 3 and clicks the first view labelled "Emoji store". The intent
        // that click starts is then used to open the store.
        LauncherUI launcher = start(LauncherUI.class, new Intent().putExtra("preferred_tab", 3)).get();
        ArrayList<View> entries = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(entries, "Emoji store", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        EmojiGroupItem cached = new EmojiGroupItem();
        cached.productId = BIRDS;
        // The cache is seeded with a single different pack before the store starts, so the test
        // can tell cached rows from loaded ones.
        EmojiManager.getCache().saveCache(Collections.singletonList(cached), null);
        EmojiStoreUI store = start(EmojiStoreUI.class, shadowOf(launcher).getNextStartedActivity()).get();
        run(0);
        ListView list = store.findViewById(android.R.id.list);
        // The store shows three loaded rows starting with the free pack, not the single cached
        // item.
        assertEquals(FREE, store.adapter.getGroupItem(0).productId);
        assertEquals(3, store.adapter.getCount());
        // Scrolling to the last row loads another page, whose first item becomes adapter row 3.
        list.setSelection(list.getCount() - 1);
        run(0);
        assertEquals("com.norsatec.emoji.retired", store.adapter.getGroupItem(3).productId);
        // Polls for up to 100 × 20 ms, about two seconds, because the cache write is not driven by
        // the main looper. The test expects the cache to hold the three first-page items and not
        // the later page.
        for (int i = 0; i < 100 && EmojiManager.getCache().getCachedGroupItems().size() != 3; i++)
            Thread.sleep(20);
        assertEquals(FREE, EmojiManager.getCache().getCachedGroupItems().get(0).productId);
        assertEquals(3, EmojiManager.getCache().getCachedGroupItems().size());
    }

    /**
     * Removes the active network so loading fails, then opens the screen. Returns the empty-state
     * text if the empty view is visible, or null if it is not.
     */
    private static String emptyTextOffline(Class<? extends Activity> screen) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = start(screen, null).get();
        run(0);
        View empty = activity.findViewById(ViewIds.empty);
        return empty.getVisibility() == View.VISIBLE ? ((TextView) activity.findViewById(ViewIds.empty_text)).getText().toString() : null;
    }

    @Test
    public void storeErrorShowsFailureTextOnlyWithoutCache() {
        // With an empty cache, a failed load shows the failure text.
        EmojiManager.getCache().saveCache(new ArrayList<EmojiGroupItem>(), null);
        assertEquals("Could not load the emoji store. Check the network.", emptyTextOffline(EmojiStoreUI.class));
        EmojiGroupItem cached = new EmojiGroupItem();
        cached.productId = FREE;
        // With one cached pack, the same failure hides the empty view and the adapter shows the
        // cached row instead.
        EmojiManager.getCache().saveCache(Collections.singletonList(cached), null);
        assertNull(emptyTextOffline(EmojiStoreUI.class));
        assertEquals(1, ((EmojiStoreUI) STARTED.get(STARTED.size() - 1).get()).adapter.getCount());
    }

    @Test
    public void bannersFlipStopWhenTouchedAndOpenTheirPack() {
        EmojiStoreUI store = openStore();
        MMADFlipper flipper = store.findViewById(ViewIds.ad_flipper);
        // The flipper is expected to hold four child views.
        assertEquals(2 + 2, flipper.getChildCount());
        // After five seconds of looper time, the flipper has moved from the first child to index
        // 1, and the dot indicator is visible.
        run(5000);
        assertEquals(1, flipper.getCurrentIndex());
        EmojiAdHeaderView header = (EmojiAdHeaderView) flipper.getParent();
        assertEquals(View.VISIBLE, header.dotView.getVisibility());
        // A down event passed to onInterceptTouchEvent stops the automatic flipping, so six more
        // seconds leave the index at 1.
        header.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run(6000);
        assertEquals(1, flipper.getCurrentIndex());
        ((View) header.viewList.get(0)).performClick();
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(EmojiStoreDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals(PAID, detail.getStringExtra("extra_id"));
    }

    @Test
    public void rowOpensDetailWithGridPreviewAndDownload() {
        EmojiStoreUI store = openStore();
        ListView list = store.findViewById(android.R.id.list);
        // List position 3 is expected to hold the birds pack, whose id the detail intent must
        // carry.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(BIRDS, intent.getStringExtra("extra_id"));
        // visible() attaches the window so the preview grid is laid out and has child cells to
        // touch.
        EmojiStoreDetailUI detail = start(EmojiStoreDetailUI.class, intent).visible().get();
        run(0);
        assertEquals("Morning Birds", ((TextView) detail.findViewById(ViewIds.detail_name)).getText().toString());
        assertEquals("Ana Lind", ((TextView) detail.findViewById(ViewIds.detail_copyright)).getText().toString());
        assertEquals("Birds that say hello", ((TextView) detail.findViewById(ViewIds.detail_description)).getText().toString());
        EmojiDetailGridView grid = detail.findViewById(ViewIds.detail_grid);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down event just inside the first cell, held for 250 ms of looper time, puts the grid
        // into preview mode and writes to its log tag.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getLeft() + 2, cell.getTop() + 2, 0));
        run(250);
        assertTrue(grid.isPreviewing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.EmojiDetailGridView").size() > 0);
        // The action button starts the download. After three seconds the pack is in storage and
        // the button is disabled.
        detail.findViewById(ViewIds.product_action).performClick();
        run(3000);
        assertTrue(EmojiManager.getGroupStorage().hasGroup(BIRDS));
        assertFalse(detail.findViewById(ViewIds.product_action).isEnabled());
    }

    @Test
    public void freePackDownloadsIntoStorageAndFailedExchangeOffersRetry() {
        EmojiStoreUI store = openStore();
        // Clicking the free pack's action sets its status to 6 straight away. After three seconds
        // the status is 7 and the group has been stored.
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
        // The exchange for the retired pack fails, leaving status -1 and showing a retry dialog.
        // The dialog's message is the format string filled with an empty argument.
        assertEquals(-1, store.adapter.getStorageMap().get("com.norsatec.emoji.retired").getStatus());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(store.getString(StringIds.emoji_exchange_failed_retry, ""), shadowOf(retry).getMessage().toString());
    }

    /**
     * Finds the buyer's controller and takes its pending startActivityForResult intent. It pauses
     * the buyer as if covered, sets the static paid outcome and starts WalletIapUI with that
     * intent. The wallet's result code and data are delivered back before the buyer resumes. The
     * request is returned so callers can check its extras. findFirst().get() throws if the buyer
     * was not started through start().
     */
    private static Intent pay(Activity buyer, boolean paid) {
        ActivityController<? extends Activity> screen = STARTED.stream().filter(c -> c.get() == buyer).findFirst().get();
        Intent request = shadowOf(buyer).getNextStartedActivityForResult().intent;
        assertEquals(WalletIapUI.class.getName(), request.getComponent().getClassName());
        screen.pause();
        WalletIapUI.setPaid(paid);
        WalletIapUI wallet = start(WalletIapUI.class, request).get();
        shadowOf(buyer).receiveResult(request, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        screen.resume();
        return request;
    }

    @Test
    public void paidPackGoesThroughTheWallet() {
        EmojiStoreUI store = openStore();
        clickAction(store, PAID);
        // An unpaid wallet round trip still carries the product id, currency and price. It leaves
        // the pack at status 4.
        Intent request = pay(store, false);
        assertEquals(PAID, request.getStringExtra("key_product_id"));
        assertEquals("USD", request.getStringExtra("key_currency_type"));
        assertEquals("$1.99", request.getStringExtra("key_price"));
        assertEquals(4, store.adapter.getStorageMap().get(PAID).getStatus());

        clickAction(store, PAID);
        // A second attempt that the wallet marks as paid moves the pack to status 6, and it is
        // stored after three seconds.
        pay(store, true);
        assertEquals(6, store.adapter.getStorageMap().get(PAID).getStatus());
        run(3000);
        assertTrue(EmojiManager.getGroupStorage().hasGroup(PAID));
    }

    @Test
    public void storeHearsGroupDeletesAfterADetailAndEndsItsThread() throws Exception {
        // Thread snapshot taken before the store opens, so the worker can later be picked out as a
        // new thread whose name ends in EmojiStoreUI.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        EmojiManager.getGroupStorage().insertPack(FREE, "Office Cats");
        EmojiStoreUI store = openStore();
        // Stopping and restarting the store's controller, entry 0 in STARTED, simulates coming
        // back from another screen. The store must still hear the delete and clear its product
        // cache.
        STARTED.get(0).pause().stop().restart().resume();
        EmojiManager.getGroupStorage().deleteGroup(FREE);
        assertTrue(store.adapter.productCache.isEmpty());
        Thread worker = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.getName().endsWith("EmojiStoreUI")).findFirst().get();
        // Destroying the screens must end the worker, which is allowed two seconds to finish.
        closeScreens();
        worker.join(2000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void paidListPagesAndOpensDetail() {
        EmojiPaidUI paid = start(EmojiPaidUI.class, null).get();
        run(0);
        ListView list = paid.findViewById(android.R.id.list);
        // Four pack rows not counting footers. Position 4 belongs to the footer and is not
        // clickable.
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertFalse(list.getAdapter().isEnabled(4));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(paid).getNextStartedActivity();
        assertEquals(EmojiStoreDetailUI.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("extra_id"));
    }

    private static EmojiStoreGiftUI gift(String productId, String contacts, String price) {
        // The product id is passed as both extra_id and consume_id. Contacts go in as a
        // comma-separated list, and the price is given both as "$" plus the number and as the bare
        // number.
        Intent intent = new Intent().putExtra("extra_id", productId).putExtra("consume_id", productId).putExtra("Select_Contact", contacts)
                .putExtra("extra_price", "$" + price).putExtra("extra_price_num", price).putExtra("extra_price_type", "USD");
        EmojiStoreGiftUI gift = start(EmojiStoreGiftUI.class, intent).get();
        run(0);
        return gift;
    }

    @Test
    public void paidListErrorShowsNetworkText() {
        assertEquals("Could not load purchased packs. Check the network.", emptyTextOffline(EmojiPaidUI.class));
    }

    @Test
    public void paidPackIsGivenToTheTickedContacts() {
        // Four contacts are saved, one of them a chatroom. The chooser below lists only three, so
        // the chatroom is left out.
        String[][] people = {{"a", "Anna"}, {"b", "Ben"}, {"c", "Carl"}, {"club@chatroom", "Club"}};
        for (String[] person : people) {
            Contact contact = new Contact(person[0]);
            contact.field_nickname = person[1];
            AccountManager.getAccountStorage().getContactStorage().update(person[0], contact);
        }
        EmojiStoreUI store = openStore();
        ((View) ((EmojiAdHeaderView) ((View) store.findViewById(ViewIds.ad_flipper)).getParent()).viewList.get(0)).performClick();
        EmojiStoreDetailUI detail = start(EmojiStoreDetailUI.class, shadowOf(store).getNextStartedActivity()).get();
        detail.findViewById(ViewIds.detail_gift).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, choose.getListView().getCount());
        // Ticking rows 0 and 1 and pressing the positive button sends those two contacts, as
        // "a,b", to the gift screen.
        choose.getListView().performItemClick(null, 0, 0);
        choose.getListView().performItemClick(null, 1, 1);
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("a,b", intent.getStringExtra("Select_Contact"));
        EmojiStoreGiftUI gift = start(EmojiStoreGiftUI.class, intent).get();
        run(0);
        // With one paying and one free recipient, the total equals the single price.
        assertEquals("1 to pay for, 1 free, total $1.99", ((TextView) gift.findViewById(ViewIds.gift_info)).getText().toString());
    }

    @Test
    public void giftCountsPaidRecipientsAndPaysTheTotal() {
        // With contacts "a,c" for this pack, the pay button stays disabled.
        EmojiStoreGiftUI allFree = gift("com.norsatec.emoji.space", "a,c", "2.99");
        assertFalse(allFree.findViewById(ViewIds.gift_pay_button).isEnabled());
        EmojiStoreGiftUI gift = gift(PAID, "a,b,c", "1.99");
        // Three recipients at 1.99 with two paying gives 2 × 1.99 = 3.98, which is sent to the
        // wallet along with a count of 2.
        assertEquals("2 to pay for, 1 free, total $3.98", ((TextView) gift.findViewById(ViewIds.gift_info)).getText().toString());
        assertTrue(gift.findViewById(ViewIds.gift_pay_button).isEnabled());
        gift.findViewById(ViewIds.gift_pay_button).performClick();
        Intent request = shadowOf(gift).getNextStartedActivityForResult().intent;
        assertEquals(WalletIapUI.class.getName(), request.getComponent().getClassName());
        assertEquals("3.98", request.getStringExtra("key_price"));
        assertEquals(2, request.getIntExtra("key_count", 0));
    }

    @Test
    public void giftIsSentOnlyWhenTheWalletPaidForIt() {
        EmojiStoreGiftUI gift = gift(PAID, "a,b,c", "1.99");
        View pay = gift.findViewById(ViewIds.gift_pay_button);
        View result = gift.findViewById(ViewIds.gift_result);
        pay.performClick();
        // An unpaid wallet result keeps the result view hidden.
        pay(gift, false);
        assertEquals(View.GONE, result.getVisibility());
        // An OK result carrying an error code, and an OK result with no extras, must both keep the
        // result view hidden. Each click starts a new request, which
        // getNextStartedActivityForResult consumes.
        for (Intent answer : new Intent[] {new Intent().putExtra("key_err_code", 1), new Intent()}) {
            pay.performClick();
            shadowOf(gift).receiveResult(shadowOf(gift).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
            assertEquals(View.GONE, result.getVisibility());
        }
        pay.performClick();
        // Only a wallet round trip marked as paid makes the result view visible.
        pay(gift, true);
        assertEquals(View.VISIBLE, result.getVisibility());
    }
}
