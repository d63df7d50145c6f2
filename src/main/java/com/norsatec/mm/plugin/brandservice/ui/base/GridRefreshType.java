/*
 * The kinds of grid refresh: every page, the next, the previous, or the current one.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

public enum GridRefreshType {
    ALL, NEXT, PREVIOUS, CURRENT
}
