package com.norsatec.mm.plugin.brandservice;

import com.norsatec.mm.pluginsdk.PluginUi;

public class BrandServiceUiFactory implements PluginUi {
}
