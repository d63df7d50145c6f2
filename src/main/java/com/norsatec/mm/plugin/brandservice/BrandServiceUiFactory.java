/*
 * The brand service plugin's UI entry point. getIndexIntent builds an explicit intent for
 * BrandServiceIndexUI, and the caller is the one that starts it.
 */
package com.norsatec.mm.plugin.brandservice;

import android.content.Context;
import android.content.Intent;

import com.norsatec.mm.plugin.brandservice.ui.BrandServiceIndexUI;
import com.norsatec.mm.pluginsdk.PluginUi;

/** How the program reaches the brand services' screens. */
public class BrandServiceUiFactory implements PluginUi {
    public Intent getIndexIntent(Context context) {
        return new Intent(context, BrandServiceIndexUI.class);
    }
}
