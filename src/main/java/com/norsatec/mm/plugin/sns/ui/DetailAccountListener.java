package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.sdk.event.EventListener;

class DetailAccountListener implements EventListener {
    private final SnsCommentDetailUI ui;

    DetailAccountListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String event) {
        if (ui.commentAdapter != null) {
            ui.commentAdapter.notifyDataSetChanged();
        }
    }
}
