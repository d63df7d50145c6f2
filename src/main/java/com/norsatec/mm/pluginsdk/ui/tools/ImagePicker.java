/*
 * Opens the system picker for image content with ACTION_PICK. The chosen item comes back in the
 * activity's onActivityResult under the given request code.
 */
package com.norsatec.mm.pluginsdk.ui.tools;

import android.app.Activity;
import android.content.Intent;

/** Picks an image from the gallery; the result comes back to the activity under the request code. */
public final class ImagePicker {
    private ImagePicker() {
    }

    public static void pickFromGallery(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }
}
