package com.norsatec.mm.app;

import android.app.Application;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.pluginsdk.plugin.PluginLoader;

public class MMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.init(this);
        PluginLoader.loadAll();
    }
}
