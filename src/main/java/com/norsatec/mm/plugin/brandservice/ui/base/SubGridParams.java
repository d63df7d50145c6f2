/*
 * Plain mutable fields with no behaviour, shared within this package and filled in by the grid
 * code that builds each page.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

/** One page's place and the grid's geometry. */
final class SubGridParams {
    int index;
    int rows;
    int columns;
    int itemWidth;
    int itemHeight;
    int width;
    int height;
    GridAdapter adapter;
}
