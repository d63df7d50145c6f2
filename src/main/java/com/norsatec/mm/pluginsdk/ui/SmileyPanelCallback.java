/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.norsatec.mm.pluginsdk.ui;

public interface SmileyPanelCallback {
}
