/*
 * Builds the start screen: one button per name in the launcher_tabs array, each switching the
 * content frame to that tab's column of entry buttons, with tab 0 also hosting the MainUI fragment
 * page. addEntries fills the four columns with buttons that start other screens, and selectTab
 * swaps both the column and the fragment page in one fragment transaction. The intent's
 * preferred_tab extra picks the tab at start and again whenever a new intent arrives. The running
 * instance is kept in a static field so other code can reach it.
 */
package com.norsatec.mm.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norsatec.mm.R;
import com.norsatec.mm.plugin.brandservice.BrandServiceUiFactory;
import com.norsatec.mm.plugin.emoji.ui.EmojiStoreUI;
import com.norsatec.mm.pluginsdk.plugin.PluginLoader;
import com.norsatec.mm.plugin.emoji.ui.EmojiManagerUI;
import com.norsatec.mm.plugin.emoji.ui.EmojiOfMyUI;
import com.norsatec.mm.plugin.emoji.ui.EmojiSettingsUI;
import com.norsatec.mm.plugin.emoji.ui.SettingsEmojiUI;
import com.norsatec.mm.pluginsdk.ui.VoiceSearchLayout;
import com.norsatec.mm.ui.conversation.MainUI;
import com.norsatec.mm.ui.video.VideoRecorderUI;

import java.io.File;

/** The start: a tab bar over the tab pages; preferred_tab chooses the page shown. */
public class LauncherUI extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object, so a newer
     * launcher created before an older one is destroyed stays reachable.
     */
    private static LauncherUI instance;
    /**
     * Indexed by tab number. Each column is made in onCreate and moved into the content frame by
     * selectTab; both arrays have four slots, so tab numbers run 0 to 3.
     */
    private final LinearLayout[] entryTabs = new LinearLayout[4];
    /**
     * Only slot 0 is filled, with MainUI; a null slot means the tab shows just its entry buttons.
     */
    private final TabChildUI[] tabPages = new TabChildUI[4];
    private VoiceSearchLayout voiceSearchLayout;
    /**
     * Starts at 0, the field default, so the first selectTab treats tab 0 as the one being left.
     */
    private int currentTab;

    public static LauncherUI getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.launcher);
        LinearLayout tabBar = findViewById(R.id.launcher_tab_bar);
        String[] names = getResources().getStringArray(R.array.launcher_tabs);
        for (int i = 0; i < names.length; i++) {
            // Copied to a final local so each click listener keeps its own tab number rather than
            // reading the loop variable.
            final int tab = i;
            Button button = new Button(this);
            button.setText(names[i]);
            button.setAllCaps(false);
            button.setOnClickListener(v -> selectTab(tab));
            // Width 0 with weight 1 gives every tab button an equal share of the bar.
            tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            entryTabs[i] = new LinearLayout(this);
            entryTabs[i].setOrientation(LinearLayout.VERTICAL);
            // A generated id is needed because selectTab adds the tab's fragment page into this
            // column by its id.
            entryTabs[i].setId(View.generateViewId());
        }
        // Must run after the loop, since addEntry adds buttons to the columns the loop creates.
        addEntries();
        tabPages[0] = new MainUI();
        voiceSearchLayout = new VoiceSearchLayout(this);
        ((LinearLayout) tabBar.getParent()).addView(voiceSearchLayout, 0);
        // Tab 0 is used when the extra is absent.
        selectTab(getIntent().getIntExtra("preferred_tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent; an intent without
        // preferred_tab keeps the current tab.
        setIntent(intent);
        selectTab(intent.getIntExtra("preferred_tab", currentTab));
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** One entry a screen that a user starts. */
    private void addEntries() {
        addEntry(0, R.string.launcher_location, new Intent(this, com.norsatec.mm.plugin.location.ui.google.POIGGmapUI.class));
        // This entry's intent comes from the UI object registered under "brandservice", cast to
        // BrandServiceUiFactory.
        addEntry(1, R.string.launcher_brand_service, ((BrandServiceUiFactory) PluginLoader.getUi("brandservice")).getIndexIntent(this));
        // Each start of the recorder receives the same two paths, video.mp4 and video.jpg in the
        // app's private files directory.
        addEntry(2, R.string.launcher_video_recorder, new Intent(this, VideoRecorderUI.class)
                .putExtra("VideoRecorder_VideoFullPath", new File(getFilesDir(), "video.mp4").getPath())
                .putExtra("VideoRecorder_VideoThumbPath", new File(getFilesDir(), "video.jpg").getPath())
                .putExtra("VideoRecorder_FileName", "video"));
        addEntry(3, R.string.launcher_emoji_store, new Intent(this, EmojiStoreUI.class));
        addEntry(2, R.string.sns_timeline_title, new Intent(this, com.norsatec.mm.plugin.sns.ui.SnsTimeLineUI.class));
        addEntry(2, R.string.sns_upload_title, new Intent(this, com.norsatec.mm.plugin.sns.ui.SnsUploadUI.class));
        addEntry(2, R.string.game_center_title, new Intent(this, com.norsatec.mm.plugin.game.ui.GameCenterUI.class));
        addEntry(3, R.string.mall_title, new Intent(this, com.norsatec.mm.plugin.mall.ui.MallIndexUI.class));
        addEntry(3, R.string.launcher_settings_emoji, new Intent(this, SettingsEmojiUI.class));
        addEntry(3, R.string.launcher_emoji_settings, new Intent(this, EmojiSettingsUI.class));
        addEntry(3, R.string.launcher_emoji_manager, new Intent(this, EmojiManagerUI.class));
        addEntry(3, R.string.launcher_emoji_of_my, new Intent(this, EmojiOfMyUI.class));
    }

    private void addEntry(int tab, int label, final Intent intent) {
        Button entry = new Button(this);
        entry.setText(label);
        // The intent is built once in addEntries and reused for every click.
        entry.setOnClickListener(v -> startActivity(intent));
        entryTabs[tab].addView(entry);
    }

    /**
     * Shows the tab's entries and its tab page, if it has one. The page left behind is hidden when
     * it is cacheable and removed (destroyed) otherwise.
     */
    public void selectTab(int tab) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Read before currentTab changes, so this is the page of the tab being left.
        TabChildUI left = tabPages[currentTab];
        // Reselecting the current tab skips this, so its page is never hidden and shown in the
        // same transaction.
        if (tab != currentTab && left != null && left.isAdded()) {
            if (left.isTabCacheable()) {
                transaction.hide(left);
            } else {
                transaction.remove(left);
            }
        }
        FrameLayout content = findViewById(R.id.launcher_content);
        // Clearing first keeps exactly one column in the frame.
        content.removeAllViews();
        content.addView(entryTabs[tab]);
        currentTab = tab;
        TabChildUI page = tabPages[tab];
        // A page still added (kept hidden earlier because it is cacheable) is shown again; a page
        // never added, or removed earlier, is added into its column, which creates its view
        // afresh.
        if (page != null && page.isAdded()) {
            transaction.show(page);
        } else if (page != null) {
            transaction.add(entryTabs[tab].getId(), page);
        }
        // Commits at once, so the fragment is attached before this returns, and allows a commit
        // after state is saved, at the cost that this change may be lost if the activity is later
        // restored.
        transaction.commitNowAllowingStateLoss();
    }

    public VoiceSearchLayout getVoiceSearchLayout() {
        return voiceSearchLayout;
    }
}
