/*
 * Holds one static panel factory; setFactory replaces any earlier one, and passing null clears it.
 */
package com.norsatec.mm.pluginsdk.ui.chat;

import android.content.Context;

import com.norsatec.mm.pluginsdk.ui.ChatFooterPanel;

/** The panel maker that the emoji part registers; footers use it to get the real panel. */
public final class ChatFooterFactory {
    public interface Factory {
        ChatFooterPanel createPanel(Context context);
    }

    private static Factory factory;

    private ChatFooterFactory() {
    }

    /**
     * Returns null until a factory is set, so callers must fall back, for instance to
     * DefaultChatFooter.
     */
    public static Factory getFactory() {
        return factory;
    }

    public static void setFactory(Factory panelFactory) {
        factory = panelFactory;
    }
}
