/*
 * Implemented by EmojiPaidAdapter's row holder; the adapter calls it with the product state to
 * redraw that row.
 */
package com.norsatec.mm.plugin.emoji.ui;

import com.norsatec.mm.storage.EmojiProductStorage;

/** A product's action button, shown for the product's current status. */
public interface ProductActionCallback {
    void showStatus(EmojiProductStorage product);
}
