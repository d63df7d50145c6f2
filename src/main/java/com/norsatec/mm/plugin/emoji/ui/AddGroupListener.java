/*
 * Menu click listener that opens the emoji store activity from the settings screen.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.norsatec.mm.router.ModuleRouter;

/** The "add" menu entry: opens the emoji store, where packs are added. */
class AddGroupListener implements MenuItem.OnMenuItemClickListener {
    private final SettingsEmojiUI ui;

    AddGroupListener(SettingsEmojiUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ModuleRouter.startPluginActivity(ui, "emoji", ".ui.EmojiStoreUI", new Intent());
        // Returning true tells the menu that the click is consumed.
        return true;
    }
}
