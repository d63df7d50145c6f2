/*
 * Adds nothing to AvatarClickListener beyond its own type, bound to the detail screen.
 */
package com.norsatec.mm.plugin.sns.ui;

class PhotoClickListener extends AvatarClickListener {
    PhotoClickListener(SnsCommentDetailUI ui) {
        super(ui);
    }
}
