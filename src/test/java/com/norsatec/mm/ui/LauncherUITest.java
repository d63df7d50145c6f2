/*
 * Checks two things about LauncherUI. Starting it registers it as the current instance and
 * registers the mall and brand service plugins with PluginLoader. The preferred_tab extra picks
 * which entries fill the content area, both at start and through onNewIntent. firstEntry() reads
 * the first button of the content's first child, which is how the selected tab is observed.
 */
package com.norsatec.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.norsatec.mm.R;
import com.norsatec.mm.plugin.brandservice.BrandServiceDataFactory;
import com.norsatec.mm.plugin.brandservice.BrandServiceUiFactory;
import com.norsatec.mm.plugin.mall.model.MallDataManager;
import com.norsatec.mm.pluginsdk.plugin.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherUITest {
    @Test
    public void startLoadsBothPlugins() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        assertSame(launcher, LauncherUI.getInstance());
        // The registered mall model must be the same object MallDataManager returns, not a second
        // instance.
        assertSame(PluginLoader.getModel("mall"), MallDataManager.getInstance());
        assertTrue(MallDataManager.getInstance() != null);
        assertTrue(PluginLoader.getModel("brandservice") instanceof BrandServiceDataFactory);
        assertTrue(PluginLoader.getUi("brandservice") instanceof BrandServiceUiFactory);
    }

    @Test
    public void preferredTabSelectsTheTab() {
        Intent intent = new Intent().putExtra("preferred_tab", 3);
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class, intent).setup().get();
        assertEquals(launcher.getString(R.string.launcher_emoji_store), firstEntry(launcher));
        // onNewIntent switches the tab on the running activity without rebuilding it.
        launcher.onNewIntent(new Intent().putExtra("preferred_tab", 0));
        assertEquals(launcher.getString(R.string.launcher_location), firstEntry(launcher));
    }

    private static String firstEntry(LauncherUI launcher) {
        // The casts throw if the content's first child is not a group whose first child is a
        // Button.
        ViewGroup entries = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.launcher_content)).getChildAt(0);
        return ((Button) entries.getChildAt(0)).getText().toString();
    }
}
