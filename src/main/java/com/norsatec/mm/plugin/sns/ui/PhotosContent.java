/*
 * A grid that keeps its own list of image views for PhotoGrid to bind. addImage skips an image
 * already in the list, so repeated setup adds no duplicates, and it does not add the view to the
 * layout itself.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class PhotosContent extends GridLayout {
    final List<TagImageView> images = new ArrayList<TagImageView>();

    public PhotosContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImage(TagImageView image) {
        if (!images.contains(image)) {
            images.add(image);
        }
    }
}
