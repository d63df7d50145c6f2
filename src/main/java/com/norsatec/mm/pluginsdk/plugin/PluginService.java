/*
 * Declares no methods; a plugin factory may hand out one or null.
 */
package com.norsatec.mm.pluginsdk.plugin;

public interface PluginService {
}
