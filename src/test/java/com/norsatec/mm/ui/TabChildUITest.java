package com.norsatec.mm.ui;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TabChildUITest {
    public static class RecordingTab extends TabChildUI {
        final StringBuilder calls = new StringBuilder();
        boolean cacheable;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onTabCreate() {
            calls.append("create ");
            setMMTitle("Tab");
        }

        @Override
        protected void onTabResume() {
            calls.append("resume ");
        }

        @Override
        protected void onTabPause() {
            calls.append("pause ");
        }

        @Override
        protected void onTabDestroy() {
            calls.append("destroy ");
        }

        @Override
        public void onTabBackground() {
            calls.append("background ");
        }

        @Override
        public void onTabForeground() {
            calls.append("foreground ");
        }

        @Override
        protected boolean isTabCacheable() {
            return cacheable;
        }
    }

    @Test
    public void launcherDrivesTheTabLifeCycle() throws Exception {
        ActivityController<LauncherUI> controller = Robolectric.buildActivity(LauncherUI.class).setup();
        LauncherUI launcher = controller.get();
        RecordingTab cached = new RecordingTab();
        cached.cacheable = true;
        RecordingTab dropped = new RecordingTab();
        Field pages = LauncherUI.class.getDeclaredField("tabPages");
        pages.setAccessible(true);
        ((TabChildUI[]) pages.get(launcher))[1] = cached;
        ((TabChildUI[]) pages.get(launcher))[2] = dropped;

        launcher.selectTab(1);
        launcher.selectTab(2);
        launcher.selectTab(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("create resume pause background foreground resume ", cached.calls.toString());
        assertEquals("create resume pause destroy ", dropped.calls.toString());
        assertEquals("Tab", ((android.widget.TextView) cached.findViewById(com.norsatec.mm.R.id.title_text)).getText().toString());

        controller.pause().stop().destroy();
        assertEquals("create resume pause background foreground resume pause destroy ", cached.calls.toString());
    }
}
