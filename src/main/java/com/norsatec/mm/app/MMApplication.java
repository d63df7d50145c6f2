/*
 * Opens the account and loads the plugins when the process starts, then keeps the network state
 * fresh by asking the network manager to check it on each connectivity broadcast. init runs before
 * loadAll, so the account storage is open while the plugins load.
 */
package com.norsatec.mm.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.pluginsdk.plugin.PluginLoader;

public class MMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.init(this);
        PluginLoader.loadAll();
        // The receiver is not exported, so it hears only broadcasts from the system or from this
        // app.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AccountManager.getNetworkManager().checkState();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }
}
