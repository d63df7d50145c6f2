/*
 * Binds a post's media to the image views of a PhotosContent, where image i shows media item i and
 * the remaining images are hidden. Each visible image gets the list position and a ContentTag for
 * the click handlers, and its thumbnail is loaded through the shared image loader.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.view.View;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;

public class PhotoGrid {
    public static final int[] photoCounts = {0, 0, 1, 3, 4, 9};
    public static final int[] imageViewIds = {ViewIds.photo_1, ViewIds.photo_2, ViewIds.photo_3, ViewIds.photo_4,
            ViewIds.photo_5, ViewIds.photo_6, ViewIds.photo_7, ViewIds.photo_8, ViewIds.photo_9};

    public PhotoGrid(Context context) {
    }

    public void bind(PhotosContent content, TimeLineObject timeLine, int localId, int hash, int type, int position) {
        // Example: 9 image views and 4 media items show images 0 to 3 and hide 4 to 8. Media
        // beyond the number of image views are not shown.
        for (int i = 0; i < content.images.size(); i++) {
            TagImageView image = content.images.get(i);
            if (i < timeLine.content.mediaList.size()) {
                image.setVisibility(View.VISIBLE);
                image.setPosition(position);
                image.setTag(new ContentTag(timeLine, localId));
                // hash is passed on to the loader unchanged.
                SnsCore.getImageLoader().loadThumb(timeLine.content.mediaList.get(i), image, hash);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }
}
