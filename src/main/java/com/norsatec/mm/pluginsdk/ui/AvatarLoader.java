/*
 * Gives every avatar view the same default drawable, with the user name as its content
 * description.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.widget.ImageView;

import com.norsatec.mm.DrawableIds;

public class AvatarLoader {
    public static void loadAvatar(ImageView view, String userName, boolean round) {
        view.setImageResource(DrawableIds.default_avatar);
        view.setContentDescription(userName);
    }
}
