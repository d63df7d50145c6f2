/*
 * Entry point of the emoji plugin, built through PluginFactory. Its only effect comes at
 * construction: chat footers then get their panel from this plugin. The three getters hand nothing
 * further out.
 */
package com.norsatec.mm.plugin.emoji;

import com.norsatec.mm.model.PluginModel;
import com.norsatec.mm.pluginsdk.PluginUi;
import com.norsatec.mm.pluginsdk.plugin.PluginFactory;
import com.norsatec.mm.pluginsdk.plugin.PluginService;
import com.norsatec.mm.pluginsdk.ui.SmileyPanel;
import com.norsatec.mm.pluginsdk.ui.chat.ChatFooterFactory;

/** The emoji plugin: when loaded it registers its smiley panel as the chat footers' panel. */
public class Plugin implements PluginFactory {
    public Plugin() {
        // Each footer the factory builds gets its own new SmileyPanel, created through the
        // constructor reference.
        ChatFooterFactory.setFactory(SmileyPanel::new);
    }

    @Override
    public final PluginUi getPluginUi() {
        return null;
    }

    @Override
    public final PluginService getPluginService() {
        return null;
    }

    @Override
    public final PluginModel getPluginModel() {
        return null;
    }
}
