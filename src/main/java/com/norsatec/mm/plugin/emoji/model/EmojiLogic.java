package com.norsatec.mm.plugin.emoji.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class EmojiLogic {
    private EmojiLogic() {
    }

    /** A pack's cover; the art is not fetched, so every pack shows the placeholder. */
    public static Bitmap getCoverBitmap(String productId, int size, String url) {
        return BitmapFactory.decodeResource(PrefKeys.getContext().getResources(), DrawableIds.emoji_placeholder);
    }

    public static List<String> toList(String[] values) {
        return new LinkedList<>(Arrays.asList(values));
    }
}
