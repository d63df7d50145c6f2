/*
 * Network scene of type 510 holding a product, its recipients and a gift list of product items
 * that starts empty.
 */
package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.protocal.proto.EmojiProductItem;

import java.util.LinkedList;
import java.util.List;

/** Asks which recipients of a gift (510) must be paid for. */
public class EmojiGiftScene extends MMScene {
    private final String productId;
    private final List<String> recipients;
    private final LinkedList<EmojiProductItem> giftList = new LinkedList<>();

    public EmojiGiftScene(String productId, List<String> recipients) {
        this.productId = productId;
        this.recipients = recipients;
    }

    @Override
    public int getType() {
        return 510;
    }

    public String getProductId() {
        return productId;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public LinkedList<EmojiProductItem> getGiftList() {
        // The live list, not a copy. EmojiLogic.buildGiftExtInfo takes such items and keeps only
        // those with status 0.
        return giftList;
    }
}
