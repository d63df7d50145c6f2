/*
 * Static helpers of the emoji plugin: a cover bitmap, an array-to-list copy, and the string sent
 * to the wallet with a gift.
 */
package com.norsatec.mm.plugin.emoji.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.protocal.proto.EmojiProductItem;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class EmojiLogic {
    private EmojiLogic() {
    }

    /** A pack's cover; the art is not fetched, so every pack shows the placeholder. */
    public static Bitmap getCoverBitmap(String productId, int size, String url) {
        // Decodes the drawable on every call, so each caller gets its own bitmap; all three
        // arguments are ignored.
        return BitmapFactory.decodeResource(PrefKeys.getContext().getResources(), DrawableIds.emoji_placeholder);
    }

    public static List<String> toList(String[] values) {
        // Wraps the fixed-size Arrays.asList view in a LinkedList, so callers may add and remove
        // items.
        return new LinkedList<>(Arrays.asList(values));
    }

    /** The gift's product and the recipients to be paid for, for the wallet. */
    public static String buildGiftExtInfo(String productId, List<EmojiProductItem> giftItems) {
        StringBuilder info = new StringBuilder(productId);
        // A null gift list yields just the product id. Items with status 0 are appended: for "p1"
        // with a(0), b(1), c(0) the result is "p1,a,c".
        for (int i = 0; giftItems != null && i < giftItems.size(); i++) {
            if (giftItems.get(i).status == 0)
                info.append(',').append(giftItems.get(i).username);
        }
        return info.toString();
    }
}
