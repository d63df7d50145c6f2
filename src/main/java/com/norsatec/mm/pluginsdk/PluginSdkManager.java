package com.norsatec.mm.pluginsdk;

/** The services the app core offers its plugins. */
public final class PluginSdkManager {
    private static final PluginSdkManager INSTANCE = new PluginSdkManager();
    private static final AdManager AD_MANAGER = new AdManager();

    private PluginSdkManager() {
    }

    public static PluginSdkManager getInstance() {
        return INSTANCE;
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }
}
