/*
 * Supplies the host with this plugin's parts: each call to getPluginUi or getPluginModel builds a
 * new factory object. getPluginService returns null, so the plugin offers no service object.
 */
package com.norsatec.mm.plugin.brandservice;

import com.norsatec.mm.model.PluginModel;
import com.norsatec.mm.pluginsdk.PluginUi;
import com.norsatec.mm.pluginsdk.plugin.PluginFactory;
import com.norsatec.mm.pluginsdk.plugin.PluginService;

public class Plugin implements PluginFactory {

    @Override
    public final PluginUi getPluginUi() {
        return new com.norsatec.mm.plugin.brandservice.BrandServiceUiFactory();
    }

    @Override
    public final PluginService getPluginService() {
        return null;
    }

    @Override
    public final PluginModel getPluginModel() {
        return new com.norsatec.mm.plugin.brandservice.BrandServiceDataFactory();
    }
}
