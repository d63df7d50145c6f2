/*
 * PluginLoader creates each plugin's implementation by reflection and keeps its UI and model.
 */
package com.norsatec.mm.pluginsdk.plugin;

import com.norsatec.mm.model.PluginModel;
import com.norsatec.mm.pluginsdk.PluginUi;

/** What a plugin hands on to the program; any part may be null. */
public interface PluginFactory {
    PluginUi getPluginUi();

    PluginService getPluginService();

    PluginModel getPluginModel();
}
