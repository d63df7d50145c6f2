/*
 * Fills one page of the default tab with catalog smileys by index, optionally skipping the first
 * set, and sends the tapped smiley's text to the item listener.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norsatec.mm.smiley.SmileyCatalog;

import java.util.ArrayList;
import java.util.List;

/** One page of the default tab: smileys from the catalog; a tap hands the smiley's text on. */
public class SmileyGrid extends SmileySubGrid {
    private boolean noLeftPadding;

    public SmileyGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the listener set in SmileySubGrid, so a tap on this grid never opens the custom
        // emoji screen.
        setOnItemClickListener((parent, view, position, id) -> {
            if (itemListener != null) {
                itemListener.onSmileySelected((String) parent.getItemAtPosition(position));
            }
        });
    }

    /** Without the left part the page starts at the second set. */
    public void setNoPadding(boolean noLeft, boolean noRight) {
        noLeftPadding = noLeft;
    }

    @Override
    public void setup(int elementType, int pageIndex, int totalCount, int itemsPerPage, int pageCount, int numColumns, String productId, int gridWidth) {
        setNumColumns(numColumns);
        setColumnWidth(gridWidth / Math.max(1, numColumns));
        // With noLeftPadding set, indexes shift by the size of the first set: if it holds N
        // smileys, page 0 reads from smiley N onwards.
        int offset = noLeftPadding ? SmileyCatalog.getFirstSetCount(getContext()) : 0;
        List<String> smileys = new ArrayList<>();
        // Example: totalCount 50 with 20 a page gives page 2 the indexes 40 to 49.
        for (int i = pageIndex * itemsPerPage; i < Math.min(totalCount, (pageIndex + 1) * itemsPerPage); i++) {
            smileys.add(SmileyCatalog.getSmiley(getContext(), offset + i));
        }
        setEmojiKeys(smileys);
    }

    /** A row of the default tab is 48 dp high, as the panel counts its rows. */
    @Override
    protected TextView newCell() {
        // Overrides only the 64 dp minimum height that the base cell sets.
        TextView cell = super.newCell();
        cell.setMinHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        return cell;
    }
}
