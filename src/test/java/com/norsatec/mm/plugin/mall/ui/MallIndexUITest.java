/*
 * Drives MallIndexUI under Robolectric for different signed-in accounts and checks what the index
 * shows and where taps lead. The checks cover the function list, the bankcard area, the news cards
 * and function mode. Each test first sets up LauncherUI, then stores the user name, then builds
 * the mall activity from an intent. start runs the whole lifecycle, while build leaves the
 * controller unstarted so a test can attach listeners first. Work posted to the main looper runs
 * only on idle, so tests call idle before checking loaded content. MallDataManager.dirty is set
 * true where a test needs a fresh load instead of earlier results.
 */
package com.norsatec.mm.plugin.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.mall.model.MallDataManager;
import com.norsatec.mm.plugin.mall.ui.recharge.MallRechargeUI;
import com.norsatec.mm.plugin.wallet.model.BankcardListScene;
import com.norsatec.mm.ui.LauncherUI;
import com.norsatec.mm.ui.tools.WebViewUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MallIndexUITest {
    /**
     * The launcher is set up and the user name stored before the mall activity is built; the
     * returned controller is not yet created, so callers can hook listeners before setup.
     */
    private static ActivityController<MallIndexUI> build(String user, Intent intent) {
        Robolectric.buildActivity(LauncherUI.class).setup();
        AccountManager.getAccountStorage().getConfigStorage().set(AccountSettings.KEY_USERNAME, user);
        return Robolectric.buildActivity(MallIndexUI.class, intent);
    }

    private static MallIndexUI start(String user, Intent intent) {
        return build(user, intent).setup().get();
    }

    /**
     * Runs every task queued on the paused main looper; posted results reach the activity only
     * through this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void indexShowsFunctionsAndBankcardsOfARegisteredAccount() {
        // Forces a reload instead of reusing data kept from an earlier test.
        MallDataManager.dirty = true;
        // Opens the launcher on tab 3 and clicks the first view whose text contains "Mall"; the
        // intent this starts builds MallIndexUI, so the launcher entry point is covered too.
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class, new Intent().putExtra("preferred_tab", 3)).setup().get();
        ArrayList<View> entries = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(entries, "Mall", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        ActivityController<MallIndexUI> controller = build("carol", shadowOf(launcher).getNextStartedActivity());
        // A one-element array lets the lambda record a value the test reads later, since captured
        // locals must be effectively final.
        boolean[] disabledWhileLoading = {false};
        // Fires when a BankcardListScene ends during setup, while the index is still loading, and
        // records whether the action button was disabled at that moment.
        SceneEndListener loading = (errType, errCode, errMsg, scene) ->
                disabledWhileLoading[0] = !controller.get().findViewById(ViewIds.ACTION_BUTTON).isEnabled();
        AccountManager.getSceneQueue().addSceneEndListener(BankcardListScene.TYPE, loading);
        // Stored before setup so the activity sees the value on its first load.
        AccountManager.getAccountStorage().getConfigStorage().set(204801, 2);
        MallIndexUI ui = controller.setup().get();
        // Removed right after setup so the listener doesn't stay in the shared scene queue for
        // later tests.
        AccountManager.getSceneQueue().removeSceneEndListener(BankcardListScene.TYPE, loading);
        assertTrue(disabledWhileLoading[0]);
        assertTrue(ui.findViewById(ViewIds.ACTION_BUTTON).isEnabled());
        // Expected for this account: three functions, a visible bankcard area with its count and
        // hint, and the empty view hidden.
        assertEquals(3, ((ListView) ui.findViewById(ViewIds.FUNCTION_LIST)).getCount());
        assertEquals(View.VISIBLE, visibility(ui, ViewIds.bankcard_area));
        assertEquals("2 bankcards", ((TextView) ui.findViewById(ViewIds.BANKCARD_COUNT_TEXT)).getText().toString());
        assertEquals(View.VISIBLE, visibility(ui, ViewIds.BANKCARD_HINT_TEXT));
        assertEquals(View.GONE, visibility(ui, ViewIds.empty));
        assertEquals("2 unread messages", ((TextView) ui.findViewById(ViewIds.UNREAD_TEXT)).getText().toString());
    }

    @Test
    public void indexShowsNewsCardsOfAnAccountWithoutWallet() {
        // This account has no wallet, so the index shows the empty view and news cards and hides
        // the function list. The bankcard area becomes INVISIBLE, keeping its space, rather than
        // GONE.
        MallIndexUI ui = start("bob", new Intent());
        idle();
        assertEquals(View.VISIBLE, visibility(ui, ViewIds.empty));
        assertEquals(View.GONE, visibility(ui, ViewIds.FUNCTION_LIST));
        assertEquals(View.INVISIBLE, visibility(ui, ViewIds.bankcard_area));
        assertEquals("New films this week", ((TextView) ui.findViewById(ViewIds.NEWS_TEXT_2)).getText().toString());
        assertEquals(View.VISIBLE, visibility(ui, ViewIds.NEWS_CARD_VIEW_3));
        // Tapping the first news card is expected to open MallRechargeUI.
        ui.findViewById(ViewIds.NEWS_CARD_VIEW_1).performClick();
        assertEquals(MallRechargeUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAFunctionOpensItsScreen() {
        MallIndexUI ui = start("alice", new Intent());
        idle();
        ListView list = ui.findViewById(ViewIds.FUNCTION_LIST);
        // Row 0 opens MallRechargeUI and row 1 opens WebViewUI with its address in "rawUrl". Row 2
        // starts nothing but is still logged, both as a click and as a selection with no jump.
        list.performItemClick(null, 0, 0);
        assertEquals(MallRechargeUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(ui).getNextStartedActivity();
        assertEquals(WebViewUI.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.example/tickets", web.getStringExtra("rawUrl"));
        list.performItemClick(null, 2, 2);
        // Null here because the two earlier intents were already consumed by
        // getNextStartedActivity.
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.MallReporter").stream().anyMatch(l -> l.msg.equals("click lottery")));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.MallIndexUI").stream().anyMatch(l -> l.msg.equals("doSelectFunction no jump")));
    }

    @Test
    public void functionModeOpensTheFunctionAndFinishes() {
        // Function mode: with key_func_id the content view stays GONE. After the load, the
        // activity starts the launcher on tab 3, opens the function and finishes with RESULT_OK.
        MallDataManager.dirty = true;
        MallIndexUI ui = start("alice", new Intent().putExtra("key_func_id", "tickets"));
        assertEquals(View.GONE, ui.getContentView().getVisibility());
        idle();
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // Order matters: the launcher intent is started before the WebViewUI one, and
        // getNextStartedActivity returns them in that order.
        Intent launcher = shadowOf(ui).getNextStartedActivity();
        assertEquals(LauncherUI.class.getName(), launcher.getComponent().getClassName());
        assertEquals(3, launcher.getIntExtra("preferred_tab", 0));
        assertEquals(WebViewUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

        // dirty is not set again here, so the function-mode start that follows resolves "tickets"
        // with no idle call, relying on data already loaded.
        start("alice", new Intent());
        MallIndexUI cached = start("alice", new Intent().putExtra("key_func_id", "tickets"));
        assertEquals(Activity.RESULT_OK, shadowOf(cached).getResultCode());
        // Discards the launcher intent to reach the WebViewUI one.
        shadowOf(cached).getNextStartedActivity();
        assertEquals(WebViewUI.class.getName(), shadowOf(cached).getNextStartedActivity().getComponent().getClassName());

        MallDataManager.dirty = true;
        // An id that isn't among the loaded functions makes the activity finish with
        // RESULT_CANCELED.
        MallIndexUI unknown = start("alice", new Intent().putExtra("key_func_id", "closed"));
        idle();
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bankcardBackgroundsAndDrawables() {
        // A background image URL maps to the green drawable id, and null maps to -1.
        assertEquals(DrawableIds.BANKCARD_BG_GREEN, MallIndexUI.getBankcardBgRes("http://res.wx.qq.com/zh_CN/htmledition/images/mmpaybanklogo/wallet_bankcard_green_bg.9_v2.png"));
        assertEquals(-1, MallIndexUI.getBankcardBgRes(null));
        MallIndexUI ui = start("alice", new Intent());
        // toDrawable returns null for a null bitmap, a BitmapDrawable for a plain bitmap and a
        // NinePatchDrawable for a bitmap decoded from a nine-patch resource.
        assertNull(MallIndexUI.toDrawable(ui, null));
        assertTrue(MallIndexUI.toDrawable(ui, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) instanceof BitmapDrawable);
        Bitmap ninePatch = BitmapFactory.decodeResource(ui.getResources(), DrawableIds.BANKCARD_BG_GREEN);
        assertTrue(MallIndexUI.toDrawable(ui, ninePatch) instanceof NinePatchDrawable);
    }
}
