/*
 * Acts as the mall plugin's factory: it supplies no UI and no service, returning null for both,
 * and builds a new MallDataManager as the plugin model on each call.
 */
package com.norsatec.mm.plugin.mall;

import com.norsatec.mm.model.PluginModel;
import com.norsatec.mm.plugin.mall.model.MallDataManager;
import com.norsatec.mm.pluginsdk.PluginUi;
import com.norsatec.mm.pluginsdk.plugin.PluginFactory;
import com.norsatec.mm.pluginsdk.plugin.PluginService;

public class Plugin implements PluginFactory
{
    @Override
    public final PluginUi getPluginUi()
    {
        return null;
    }

    @Override
    public final PluginService getPluginService()
    {
        return null;
    }

    @Override
    public final PluginModel getPluginModel()
    {
        return new MallDataManager();
    }
}
