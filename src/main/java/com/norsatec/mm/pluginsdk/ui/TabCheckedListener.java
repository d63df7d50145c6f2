/*
 * Sends a tab check either to the store detail of the button's group record or to the panel page
 * named by the button's tag.
 */
package com.norsatec.mm.pluginsdk.ui;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.ui.base.MMRadioGroupView;
import com.norsatec.mm.ui.base.MMRadioImageButton;
import com.norsatec.mm.ui.base.RadioCheckedListener;

/** A checked tab shows its group's pages; a group that cannot be checked opens its store page. */
final class TabCheckedListener implements RadioCheckedListener {
    private final SmileyPanel panel;

    TabCheckedListener(SmileyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChecked(MMRadioGroupView group, MMRadioImageButton button) {
        if (!button.isCheckable()) {
            SmileyPanel.openStoreDetail(panel, (EmojiGroupRecord) button.getTag(StringIds.emojiGroupTag));
            return;
        }
        // currentTag is saved before the switch because FlipperSizeListener later rebuilds the
        // pages from it; reset comes after the switch.
        panel.currentTag = (String) button.getTag();
        panel.switchToPanel(panel.currentTag, false);
        panel.reset();
    }
}
