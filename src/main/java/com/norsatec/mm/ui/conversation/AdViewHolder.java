/*
 * Plain fields filled by its owner; AdItem.bind writes into adListView.
 */
package com.norsatec.mm.ui.conversation;

import android.widget.Button;

/** The ad header's views; the ad bound into them is the header's tag. */
final class AdViewHolder {
    ADListView adListView;
    Button closeButton;
}
