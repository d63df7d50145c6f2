/*
 * Adds nothing to BackClickListener. It only gives that class another type, bound to the detail
 * screen.
 */
package com.norsatec.mm.plugin.sns.ui;

class GalleryBackListener extends BackClickListener {
    GalleryBackListener(SnsCommentDetailUI ui) {
        super(ui);
    }
}
