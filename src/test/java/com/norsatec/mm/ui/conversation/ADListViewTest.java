/*
 * Checks that the ad row in the conversation list follows the ad entry in config storage. The row
 * is hidden with no ad or an expired one and shown with the text of a current ad. After its close
 * button is pressed it is hidden again, and an empty list is written back to the key. The list is
 * measured and laid out at a fixed size so the ad row exists as a child before it is looked up.
 */
package com.norsatec.mm.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.advert.AdInfo;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.storage.ConfigStorage;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADListViewTest {
    @Test
    public void theConversationListShowsTheAdUntilItIsClosed() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((MainUI) launcher.getFragmentManager().getFragments().get(0)).conversationListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ADListView view = list.findViewById(R.id.adlist);
        ConfigStorage config = AccountManager.getAccountStorage().getConfigStorage();
        assertEquals(View.GONE, view.getVisibility());

        // An entry whose expire value is 1 is treated as past, so the row stays gone.
        config.set(AdInfo.CONFIG_KEY, "[{\"text\":\"Old sale\",\"expire\":1}]");
        assertEquals(View.GONE, view.getVisibility());

        config.set(AdInfo.CONFIG_KEY, "[{\"text\":\"Spring sale\",\"url\":\"http://shop.example/\"}]");
        // Only writing the key happens in between, so the view reacts to config changes without
        // any further call.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Spring sale", ((TextView) view.findViewById(R.id.ad_text)).getText().toString());

        view.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, view.getVisibility());
        // Closing writes an empty JSON array rather than removing the key.
        assertEquals("[]", config.get(AdInfo.CONFIG_KEY));
    }
}
