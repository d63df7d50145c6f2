package com.norsatec.mm.pluginsdk.plugin;

import com.norsatec.mm.model.PluginModel;
import com.norsatec.mm.pluginsdk.PluginUi;

import java.util.HashMap;

/** Loads the plugins the program holds, com.norsatec.mm.plugin.NAME.Plugin, and keeps what each hands on. */
public final class PluginLoader {
    private static final String[] PLUGINS = {"mall", "brandservice"};
    private static final HashMap<String, PluginUi> uis = new HashMap<>();
    private static final HashMap<String, PluginModel> models = new HashMap<>();

    private PluginLoader() {
    }

    public static synchronized void loadAll() {
        for (String name : PLUGINS) {
            if (models.containsKey(name)) {
                continue;
            }
            try {
                PluginFactory plugin = (PluginFactory) Class.forName("com.norsatec.mm.plugin." + name + ".Plugin").newInstance();
                uis.put(name, plugin.getPluginUi());
                models.put(name, plugin.getPluginModel());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load plugin " + name, e);
            }
        }
    }

    public static synchronized PluginUi getUi(String name) {
        return uis.get(name);
    }

    public static synchronized PluginModel getModel(String name) {
        return models.get(name);
    }
}
