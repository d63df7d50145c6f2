/*
 * Network scene of type 412 that names one product; its emoji key list starts empty.
 */
package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.network.MMScene;

import java.util.ArrayList;
import java.util.List;

/** Reads one pack's emoji (412) for its detail screen. */
public class EmojiDetailScene extends MMScene {
    private final String productId;
    private final List<String> emojiKeys = new ArrayList<>();

    public EmojiDetailScene(String productId) {
        this.productId = productId;
    }

    @Override
    public int getType() {
        return 412;
    }

    public String getProductId() {
        return productId;
    }

    public List<String> getEmojiKeys() {
        // Returns the scene's own list rather than a copy, so anything added to it shows in this
        // scene.
        return emojiKeys;
    }
}
