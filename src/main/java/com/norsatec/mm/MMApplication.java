package com.norsatec.mm;

import android.app.Application;

import com.norsatec.mm.model.AccountManager;

/** Opens the account when the process starts. */
public class MMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.init(this);
    }
}
