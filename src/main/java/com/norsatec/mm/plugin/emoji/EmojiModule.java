/*
 * Launches the platform crop activity for an image the user picked, with the caller's extras
 * added.
 */
package com.norsatec.mm.plugin.emoji;

import android.app.Activity;
import android.content.Intent;

/** The emoji plugin's bridge to the screens it borrows: the crop screen. */
public final class EmojiModule {
    /**
     * One shared instance that other code calls through.
     */
    public static final EmojiModule uiBridge = new EmojiModule();

    /** Crops the picked image; the extras tell the crop screen where to write and what it returns. */
    public void startCrop(Intent extras, int requestCode, Activity activity, Intent picked) {
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(picked.getData(), "image/*");
        // The cropped result comes back to the activity's onActivityResult under this requestCode.
        activity.startActivityForResult(crop.putExtras(extras), requestCode);
    }
}
