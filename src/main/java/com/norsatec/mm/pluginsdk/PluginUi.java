/*
 * Declares no methods; a class implementing it gains only the type.
 */
package com.norsatec.mm.pluginsdk;

public interface PluginUi {
}
