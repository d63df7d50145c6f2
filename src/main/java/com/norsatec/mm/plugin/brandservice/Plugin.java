package com.norsatec.mm.plugin.brandservice;

import com.norsatec.mm.model.PluginDataFactory;
import com.norsatec.mm.pluginsdk.PluginUiFactory;
import com.norsatec.mm.pluginsdk.base.PluginEntry;
import com.norsatec.mm.pluginsdk.base.PluginWidgetFactory;

/**
 * Plugin entry point for the brand service; it supplies UI and data factories but no widget
 * factory.
 */
public class Plugin implements PluginEntry {

    @Override
    public final PluginUiFactory getUiFactory() {
        // Each call builds a new factory; none is cached.
        return new com.norsatec.mm.plugin.brandservice.BrandServiceUiFactory();
    }

    @Override
    public final PluginWidgetFactory getWidgetFactory() {
        // This plugin has no widgets, so this always returns null.
        return null;
    }

    @Override
    public final PluginDataFactory getDataFactory() {
        return new com.norsatec.mm.plugin.brandservice.BrandServiceDataFactory();
    }
}
