/*
 * Builds an explicit intent for a plugin screen and starts it, optionally for a result. Both start
 * methods resolve the class name through resolve. resolve lazily builds the package prefix from
 * the stored application context, so PrefKeys.setContext must have run first. An intent passed in
 * by the caller is reused, and its component is overwritten.
 */
package com.norsatec.mm.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

/**
 * Starts a plugin's screen: a class name that begins with a dot is taken in
 * com.norsatec.mm.plugin.&lt;plugin&gt;, any other as a full class name.
 */
public final class ModuleRouter {
    /**
     * Cached "<package>.plugin." prefix. It is null until init first runs and is never recomputed.
     */
    private static String pluginPackage;

    private ModuleRouter() {
    }

    public static void init() {
        if (pluginPackage == null) {
            pluginPackage = PrefKeys.getContext().getPackageName() + ".plugin.";
        }
    }

    static String resolve(String plugin, String className) {
        init();
        // With package "app", plugin "sns" and class ".ui.Main", this yields
        // "app.plugin.sns.ui.Main". A name without the leading dot, such as "x.Main", is returned
        // unchanged.
        return className.startsWith(".") ? pluginPackage + plugin + className : className;
    }

    public static void startPluginActivity(Context context, String plugin, String className, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClassName(context, resolve(plugin, className));
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Log.i("MicroMsg.ModuleRouter", "start %s", start.getComponent().getClassName());
        context.startActivity(start);
    }

    public static void startPluginForResult(Activity activity, String plugin, String className, Intent intent, int requestCode) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClassName(activity, resolve(plugin, className));
        Log.i("MicroMsg.ModuleRouter", "start %s for result %d", start.getComponent().getClassName(), requestCode);
        activity.startActivityForResult(start, requestCode);
    }
}
