/*
 * Tests the conversation tab's warning banner under Robolectric in two ways. Three tests open
 * LauncherUI and read the NetWarnView held by MainUI, its first fragment, then change it with
 * connectivity broadcasts, app restriction and tab switches. The last test inflates a detached
 * banner and calls updateNetState and updateAliasTip directly. The tests write shared state: the
 * account's ConfigStorage, the shadow connectivity and activity services, and the static
 * PlatformConfig.processLimitedEnabled, which is reset after each test. Server answers come from
 * the stub Backend, whose handler for scene type -3 is replaced so that it fails or succeeds.
 */
package com.norsatec.mm.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.model.SessionManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.platformtools.PlatformConfig;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.storage.ConfigStorage;
import com.norsatec.mm.stubs.Backend;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWarnViewTest {
    @After
    public void tearDown() {
        // The flag is static, so without this reset a test that turns it on would leave it on for
        // whichever test runs next.
        PlatformConfig.processLimitedEnabled = false;
    }

    /**
     * The id must name a TextView inside the banner; an id the banner lacks gives null and then a
     * NullPointerException.
     */
    private static String text(NetWarnView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The conversation tab as LauncherUI shows it, after its first sync has ended. */
    private static NetWarnView openListBanner() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        // Setup posts work to the main looper, and until that work runs the banner can still be in
        // its startup state.
        shadowOf(Looper.getMainLooper()).idle();
        // This assumes the first fragment is MainUI, so changing the tab's fragment order breaks
        // every test that uses this helper.
        return ((MainUI) launcher.getFragmentManager().getFragments().get(0)).netWarnView;
    }

    @Test
    public void openListHearsConnectivityChanges() {
        NetWarnView view = openListBanner();
        Context app = PrefKeys.getContext();
        assertEquals(app.getString(R.string.net_warn_set_alias), text(view, R.id.nw_detail));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back; otherwise the shadow reports no
        // network for the rest of the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The intent carries no extras, so the banner must learn of the loss by asking the
        // connectivity service, which now answers null.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(app.getString(R.string.net_warn_no_network), text(view, R.id.nw_detail));

        // Broadcasting again after the network is restored shows that the receiver stays
        // registered after its first call and that the banner returns to the alias tip.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.net_warn_set_alias), text(view, R.id.nw_detail));
    }

    @Test
    public void processLimitedTipShowsWhenTheSystemRestrictsTheApp() {
        Context app = PrefKeys.getContext();
        // The restriction is set before the launcher opens so that the banner's first check sees
        // it; processLimitedEnabled stays false in this test.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        NetWarnView view = openListBanner();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(app.getString(R.string.process_limited_warn_title), text(view, R.id.nw_detail));
        assertEquals(View.VISIBLE, view.findViewById(R.id.close_icon).getVisibility());
    }

    /** The web-session tip, then the tip that follows it once the session goes offline. */
    private static void webSessionOnlineThenOffline(NetWarnView view) {
        for (boolean online : new boolean[]{true, false}) {
            // Setting the flag is not relied on to update the banner; switching to tab 1 and back
            // to tab 0 makes it re-read the flag.
            AccountManager.getAccountStorage().getConfigStorage().set(SessionManager.KEY_WEB_SESSION_ONLINE, online);
            ((LauncherUI) view.getContext()).selectTab(1);
            ((LauncherUI) view.getContext()).selectTab(0);
            // On the first pass (true) the hint tip must show, and on the second (false) it must
            // be gone.
            assertEquals(online, view.findViewById(R.id.nw_hint_tip).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aTipAfterTheWebSessionTipShowsOnlyItsOwnViews() {
        NetWarnView view = openListBanner();
        Context app = PrefKeys.getContext();
        webSessionOnlineThenOffline(view);
        // The web-session tip uses nw_hint_tip, so once it leaves, nw_detail must carry the next
        // tip and be visible again.
        assertEquals(app.getString(R.string.net_warn_set_alias), text(view, R.id.nw_detail));
        assertEquals(View.VISIBLE, view.findViewById(R.id.nw_detail).getVisibility());

        PlatformConfig.processLimitedEnabled = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        webSessionOnlineThenOffline(view);
        assertEquals(app.getString(R.string.process_limited_warn_title), text(view, R.id.nw_detail));
        assertEquals(View.VISIBLE, view.findViewById(R.id.nw_detail).getVisibility());
        // These views belong to other tips, and each must be hidden again when the process-limited
        // tip takes over the banner.
        for (int id : new int[]{R.id.nw_hint_tip, R.id.forward_icon, R.id.silent_icon}) {
            assertEquals(View.GONE, view.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bannerFollowsNetworkServerAndAccountState() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        // A banner inflated here belongs to no fragment, so only the direct calls below change it;
        // each call returns true when the banner has something to show.
        NetWarnView view = (NetWarnView) View.inflate(launcher, R.layout.net_warn_item, null).findViewById(R.id.nwview);
        Context app = PrefKeys.getContext();
        ConfigStorage config = AccountManager.getAccountStorage().getConfigStorage();

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(view.updateNetState(launcher));
        assertEquals(launcher.getString(R.string.net_warn_no_network), text(view, R.id.nw_detail));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Each pair holds the errType that the handler fails with and the text expected: errType 1
        // gives net_warn_server_failed, and errType 2 gives net_warn_server_down.
        int[][] answers = {{1, R.string.net_warn_server_failed}, {2, R.string.net_warn_server_down}};
        for (int[] answer : answers) {
            // Backend.answer loads netwarn_test.json before it calls the handler, so the file must
            // exist; without it the answer is errType 4 and the Failure's errType is never used.
            Backend.register(-3, "netwarn_test.json", (scene, data) -> {
                throw new Backend.Failure(answer[0], -1, "server failed");
            });
            AccountManager.getSceneQueue().doScene(new MMScene() {
                public int getType() {
                    return -3;
                }
            });
            // This runs what doScene posted, so the answer is recorded before updateNetState reads
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view.updateNetState(launcher));
            assertEquals(launcher.getString(answer[1]), text(view, R.id.nw_detail));
        }

        // A handler that returns normally gives an errType 0 answer, which clears the server
        // warning.
        Backend.register(-3, "netwarn_test.json", (scene, data) -> { });
        AccountManager.getSceneQueue().doScene(new MMScene() {
            public int getType() {
                return -3;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        config.set(SessionManager.KEY_WEB_SESSION_ONLINE, true);
        assertTrue(view.updateNetState(launcher));
        assertEquals(launcher.getString(R.string.net_warn_web_session_online), text(view, R.id.nw_hint_tip));

        config.set(SessionManager.KEY_WEB_SESSION_ONLINE, false);
        // With the flag off there is nothing to warn of, so updateNetState returns false and hides
        // the banner; the alias tip is checked separately below.
        assertFalse(view.updateNetState(launcher));
        assertEquals(View.GONE, view.getVisibility());

        PlatformConfig.processLimitedEnabled = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        assertTrue(view.updateNetState(launcher));
        assertEquals(launcher.getString(R.string.process_limited_warn_title), text(view, R.id.nw_detail));
        assertEquals(View.VISIBLE, view.findViewById(R.id.close_icon).getVisibility());
        view.findViewById(R.id.close_icon).performClick();
        assertEquals(View.GONE, view.getVisibility());
        // The restriction still holds, yet updateNetState now returns false, because the close
        // click is remembered by this banner.
        assertFalse(view.updateNetState(launcher));

        config.set(AccountSettings.KEY_USERNAME, "alice");
        config.set(81940, null);
        assertTrue(view.updateAliasTip(launcher));
        assertEquals(launcher.getString(R.string.net_warn_set_alias), text(view, R.id.nw_detail));
        // Clicking the banner itself, rather than its close icon, stops updateAliasTip from
        // offering the tip again.
        view.performClick();
        assertFalse(view.updateAliasTip(launcher));
    }
}
