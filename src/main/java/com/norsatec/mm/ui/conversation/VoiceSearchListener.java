/*
 * Applies the voice result as the adapter's filter, then asks DelayHandler to show the cancel
 * button 300 ms later.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.pluginsdk.ui.VoiceSearchLayout;

/** Filters the list by what voice search heard. */
class VoiceSearchListener implements VoiceSearchLayout.OnSearchListener {
    final MainUI ui;

    VoiceSearchListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onVoiceSearchResult(String text) {
        ui.conversationAdapter.setSearchText(text);
        if (ui.delayHandler != null) {
            // The handler may not exist yet; DelayHandler ignores the message's contents, so what
            // value 0 carries nothing.
            ui.delayHandler.sendEmptyMessageDelayed(0, 300L);
        }
    }
}
