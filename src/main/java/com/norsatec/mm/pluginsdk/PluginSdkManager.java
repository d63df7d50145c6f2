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

    private static final EmojiHelper EMOJI_HELPER = new EmojiHelper();
    private boolean active;

    public static EmojiHelper getEmojiHelper() {
        return EMOJI_HELPER;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private com.norsatec.mm.pluginsdk.model.app.AppInfoStorage appStorage;
    private java.util.LinkedList installedApps = new java.util.LinkedList();

    public synchronized com.norsatec.mm.pluginsdk.model.app.AppInfoStorage getAppStorage() {
        if (appStorage == null) {
            appStorage = new com.norsatec.mm.pluginsdk.model.app.AppInfoStorage(com.norsatec.mm.model.AccountManager.getAccountStorage().getDatabase());
        }
        return appStorage;
    }

    public java.util.LinkedList getInstalledApps() {
        return installedApps;
    }

    public void setInstalledApps(java.util.LinkedList apps) {
        installedApps = apps;
    }
}
