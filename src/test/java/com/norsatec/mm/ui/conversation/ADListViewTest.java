package com.norsatec.mm.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
    public void showsTheAdUntilItIsClosed() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        ADListView view = (ADListView) View.inflate(launcher, R.layout.adlist_item, null).findViewById(R.id.adlist);
        AdAdapter adapter = new AdAdapter(launcher);
        view.setAdapter(adapter);
        final boolean[] closed = {false};
        view.setEventListener(() -> closed[0] = true);
        ConfigStorage config = AccountManager.getAccountStorage().getConfigStorage();

        config.set(AdInfo.CONFIG_KEY, null);
        assertNull(AdInfo.load(launcher));
        assertFalse(view.hasAdToShow());

        config.set(AdInfo.CONFIG_KEY, "[{\"text\":\"Old sale\",\"expire\":1},{\"text\":\"Spring sale\",\"url\":\"http://shop.example/\"}]");
        adapter.setAdInfo(AdInfo.load(launcher));
        adapter.refresh();
        assertFalse(view.hasAdToShow());

        config.set(AdInfo.CONFIG_KEY, "[{\"text\":\"Spring sale\",\"url\":\"http://shop.example/\"}]");
        adapter.setAdInfo(AdInfo.load(launcher));
        adapter.refresh();
        assertTrue(view.hasAdToShow());
        view.setVisibility(View.VISIBLE);
        assertEquals("Spring sale", ((TextView) view.findViewById(R.id.ad_text)).getText().toString());

        view.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(closed[0]);
        adapter.setAdInfo(AdInfo.load(launcher));
        adapter.refresh();
        assertFalse(view.hasAdToShow());
    }
}
