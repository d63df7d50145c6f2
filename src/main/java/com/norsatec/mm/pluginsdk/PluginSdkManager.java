/*
 * Serves process-wide singletons. The ad and emoji managers exist from class load. The app info
 * storage is created on the first getAppStorage call, which also creates its table in the account
 * database of that moment and keeps that storage afterwards.
 */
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

    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public static SpanTextParser createTextParser(android.content.Context context, Object callback) {
        // The callback argument is not passed on; the parser receives only the context.
        return new SpanTextParser(context);
    }

    private static final EmojiManager EMOJI_MANAGER = new EmojiManager();

    public static EmojiManager getEmojiManager() {
        return EMOJI_MANAGER;
    }

    private com.norsatec.mm.pluginsdk.model.app.AppInfoStorage appStorage;
    private java.util.LinkedList installedApps = new java.util.LinkedList();

    public synchronized com.norsatec.mm.pluginsdk.model.app.AppInfoStorage getAppStorage() {
        // Synchronized, so two first callers share one storage.
        if (appStorage == null) {
            appStorage = new com.norsatec.mm.pluginsdk.model.app.AppInfoStorage(com.norsatec.mm.model.AccountManager.getAccountStorage().getDatabase());
        }
        return appStorage;
    }

    public java.util.LinkedList getInstalledApps() {
        // Returns the list last set, not a copy; it starts empty.
        return installedApps;
    }

    public void setInstalledApps(java.util.LinkedList apps) {
        installedApps = apps;
    }
}
