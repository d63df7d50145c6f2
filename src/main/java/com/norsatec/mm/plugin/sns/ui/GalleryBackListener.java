package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    GalleryBackListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
