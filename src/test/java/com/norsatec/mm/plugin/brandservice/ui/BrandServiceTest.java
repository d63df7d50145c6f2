/*
 * Robolectric tests of the brand service screens on a 360x640 dp configuration. Contacts are
 * written straight into account storage, the index activity is reached by clicking its launcher
 * entry, and the main looper is drained after each action so posted loads finish before the
 * asserts run. The tests cover paging of the service grid into a flipper, reload after pause and
 * resume, long-press edit mode with removal, the title chosen by the type extra, and search or
 * recommendation paging with its footers and profile launch.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.brandservice.scene.SearchInitRequest;
import com.norsatec.mm.protocal.message.ProtocolItem;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.ui.LauncherUI;
import com.norsatec.mm.ui.base.preference.PreferenceScreen;
import com.norsatec.mm.ui.contact.profile.ContactInfoUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrandServiceTest {
    /**
     * Creates or overwrites a contact whose nickname equals its username. The tests use types 1
     * and 2 for services and 0 for an ordinary contact, which the index must leave out.
     */
    private static void addService(String username, int type) {
        Contact contact = new Contact(username);
        contact.field_nickname = username;
        contact.field_contactType = type;
        AccountManager.getAccountStorage().getContactStorage().update(username, contact);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, which Robolectric holds until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the brand service index from its launcher entry, as a user does. */
    private static ActivityController<BrandServiceIndexUI> openIndex() {
        // setup drives create, start and resume; tab 1 is selected so its entries are in the
        // content view.
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        launcher.selectTab(1);
        // Clicks every touchable whose text equals the label, assuming each touchable in the
        // content is a TextView.
        for (View entry : launcher.findViewById(R.id.launcher_content).getTouchables()) {
            if (((TextView) entry).getText().toString().equals(launcher.getString(R.string.launcher_brand_service))) {
                entry.performClick();
            }
        }
        // The click only records the intent, so the index activity is built from it here and
        // receives the launcher's extras.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<BrandServiceIndexUI> controller = Robolectric.buildActivity(BrandServiceIndexUI.class, intent).setup().visible();
        // Idling lets the initial load post its pages before the controller is returned.
        idle();
        return controller;
    }

    @Test
    public void indexPagesTheServicesAndReloadsOnEvent() {
        for (int i = 0; i < 20; i++) {
            addService(String.format("gh_%02d", i), 1 + i % 2);
        }
        addService("friend", 0);
        ActivityController<BrandServiceIndexUI> controller = openIndex();
        BrandServiceIndexUI ui = controller.get();
        assertEquals(ui.getString(R.string.brand_service_title), ((TextView) ui.findViewById(R.id.title_text)).getText().toString());
        // 360dp wide, items of 100dp: 3 columns; the flipper's height less the 40dp header gives the rows.
        GridView first = (GridView) ui.gridPaper.flipper.getChildAt(0);
        // perPage is the first page's item count, taken as the page capacity. The page count is
        // ceil(20 / perPage); for example, 9 per page gives (20 + 8) / 9 = 3 pages.
        int perPage = first.getAdapter().getCount();
        assertEquals(3, first.getNumColumns());
        assertEquals(0, perPage % 3);
        assertEquals((20 + perPage - 1) / perPage, ui.gridPaper.flipper.getChildCount());

        // Adding while paused and then resuming checks that the list is reloaded; idling lets the
        // reload post its results.
        controller.pause();
        addService("gh_new", 1);
        controller.resume();
        idle();
        // Sums the items over all pages: 20 + 1 = 21, with the ordinary contact still left out.
        int shown = 0;
        for (int i = 0; i < ui.gridPaper.flipper.getChildCount(); i++) {
            shown += ((GridView) ui.gridPaper.flipper.getChildAt(i)).getAdapter().getCount();
        }
        assertEquals(21, shown);
        // Resuming also leaves a value under config key 233474; only its presence is checked.
        assertNotNull(AccountManager.getAccountStorage().getConfigStorage().get(233474));

        // With more than three pages only three page views are kept; flipping reaches the later pages.
        for (int i = 20; i < 80; i++) {
            // 60 more services give 80 in total, well over three pages for any perPage that
            // allowed three pages of 20.
            addService(String.format("gh_%02d", i), 1);
        }
        controller.pause().resume();
        idle();
        assertEquals(3, ui.gridPaper.flipper.getChildCount());
        for (int i = 0; i < 4; i++) {
            long time = SystemClock.uptimeMillis();
            // A down at x=300 and an up at x=0 with equal timestamps make a right-to-left swipe;
            // four swipes move from page 0 to page 4.
            ui.gridPaper.flipper.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
            ui.gridPaper.flipper.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 100, 0));
        }
        GridView current = (GridView) ui.gridPaper.flipper.getChildAt(ui.gridPaper.flipper.getCurrentScreen());
        // The test expects the item id to be the global index, so page 4 starts at 4 * perPage,
        // for example 36 at 9 per page.
        assertEquals(4 * perPage, current.getAdapter().getItemId(0));

        // The title bar's option button opens the search activity.
        ui.findViewById(R.id.option_button).performClick();
        assertEquals(SearchOrRecommendBizUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressEditsAndDoneStoresTheRemoval() {
        addService("gh_bank", 1);
        addService("gh_metro", 2);
        // Two services fit on the first page, so both sit in child 0 of the flipper.
        BrandServiceIndexUI ui = openIndex().get();
        View action = ui.findViewById(R.id.action_text);
        assertEquals(View.GONE, action.getVisibility());
        GridView grid = (GridView) ui.gridPaper.flipper.getChildAt(0);
        // Long-pressing the first item enters edit mode, which reveals the action text.
        grid.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, action.getVisibility());
        // The grid is fetched again after the mode change, so the edit-mode adapter is the one
        // read.
        grid = (GridView) ui.gridPaper.flipper.getChildAt(0);
        assertEquals(ui.getString(R.string.brand_service_remove, "gh_bank"), ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        // Clicking a freshly built item view marks gh_bank; clicking the action then commits the
        // removal and leaves edit mode.
        grid.getAdapter().getView(0, null, grid).performClick();
        action.performClick();
        assertEquals(View.GONE, action.getVisibility());
        // The removal is stored as contact type 0, while the untouched gh_metro keeps type 2.
        assertEquals(0, AccountManager.getAccountStorage().getContactStorage().getContact("gh_bank").field_contactType);
        assertEquals(2, AccountManager.getAccountStorage().getContactStorage().getContact("gh_metro").field_contactType);
    }

    @Test
    public void typeTitleFollowsTheExtra() {
        // The type extra of 2 alone selects the type title, with no launcher path needed.
        BrandServiceIndexUI ui = Robolectric.buildActivity(BrandServiceIndexUI.class,
                new Intent().putExtra("intent_service_type", 2)).setup().get();
        assertEquals(ui.getString(R.string.brand_service_type_title), ((TextView) ui.findViewById(R.id.title_text)).getText().toString());
    }

    private static void search(SearchOrRecommendBizUI ui, String query) {
        // The search bar's first child is the input, and IME_ACTION_SEARCH sends the query as the
        // keyboard's search key would.
        EditText input = (EditText) ui.searchBar.getChildAt(0);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchPagesWithHintAndFooters() {
        SearchOrRecommendBizUI ui = Robolectric.buildActivity(SearchOrRecommendBizUI.class).setup().get();
        search(ui, "news");
        // A progress dialog shows while the query is pending; idling then lets the response
        // arrive.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        // "news" matches four accounts, three a page: the first page, then the hint item.
        assertEquals(4, ui.resultAdapter.getCount());
        assertEquals(ui.getString(R.string.list_hint_item), ui.resultAdapter.getItem(3).displayName);
        // The status values 3 and, later, 4 are checked exactly as the activity sets them.
        assertEquals(3, ui.status);
        assertEquals(View.VISIBLE, ui.emptyFooter.getVisibility());

        // The second page brings the fourth match, gh_technews, to position 4, and the end footer
        // then shows.
        ui.loadMore();
        idle();
        assertEquals(5, ui.resultAdapter.getCount());
        assertEquals("gh_technews", ui.resultAdapter.getItem(4).username);
        assertEquals(View.VISIBLE, ui.endFooter.getVisibility());

        // Asking for more once everything is loaded switches to status 4 and shows the empty
        // footer again.
        ui.loadMore();
        idle();
        assertEquals(4, ui.status);
        assertEquals(View.VISIBLE, ui.emptyFooter.getVisibility());

        // Clicking position 1 opens gh_news as a profile with scene value 39.
        ui.resultList.performItemClick(null, 1, 0);
        Intent profile = shadowOf(ui).getNextStartedActivity();
        assertEquals("gh_news", profile.getStringExtra("Contact_User"));
        assertEquals(39, profile.getIntExtra("Contact_Scene", 0));
        // Building ContactInfoUI from the captured intent checks the name, signature and region
        // carried by the search result.
        PreferenceScreen shown = Robolectric.buildActivity(ContactInfoUI.class, profile).setup().get().getPrefScreen();
        assertEquals("Morning News", shown.findPreference("contact_info_name").getTitle().toString());
        assertEquals("What's up: The day's news at seven", shown.findPreference("contact_info_signature").getTitle().toString());
        assertEquals("Region: Bavaria Munich", shown.findPreference("contact_info_region").getTitle().toString());
        ui.resultList.performItemClick(null, 4, 0);
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    public void recommendShowsTheCachedList() {
        // The recommendation request is given a null response before the first screen opens.
        new SearchInitRequest().setResponse(null);
        SearchOrRecommendBizUI ui = Robolectric.buildActivity(SearchOrRecommendBizUI.class).setup().get();
        // With no cached list yet, the first screen focuses the search input.
        assertTrue(ui.searchBar.getChildAt(0).isFocused());
        idle();
        // After the first load, two recommended accounts are cached and no init is pending.
        assertEquals(2, SearchInitRequest.getCachedList().size());
        assertTrue(!SearchInitRequest.needsInit());

        // A second screen reads the cached list at once, without idling, and leaves the input
        // unfocused.
        ui = Robolectric.buildActivity(SearchOrRecommendBizUI.class).setup().get();
        assertFalse(ui.searchBar.getChildAt(0).isFocused());
        ProtocolItem first = ui.resultAdapter.getItem(0);
        assertEquals("gh_weather", first.username);
        // A blank query keeps the two recommendations and sets result type 0.
        search(ui, " ");
        idle();
        assertEquals(2, ui.resultAdapter.getCount());
        assertEquals(0, ui.resultType);
    }
}
