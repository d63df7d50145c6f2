/*
 * Callback from product rows with the row position, product fields, status, and the row itself so
 * it can be redrawn.
 */
package com.norsatec.mm.plugin.emoji.ui;

/** Told when a product row's action button is pressed. */
public interface GroupChangeListener {
    void onProductClick(int position, String productId, String productSeriesId, String productPrice, String productCurrency,
            int productStatus, int actionTag, ProductActionCallback callback);
}
