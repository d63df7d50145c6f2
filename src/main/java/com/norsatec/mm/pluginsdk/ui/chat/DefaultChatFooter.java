/*
 * Built with no attribute set and hidden at once, so it takes no layout space and every hook stays
 * empty.
 */
package com.norsatec.mm.pluginsdk.ui.chat;

import android.content.Context;

import com.norsatec.mm.pluginsdk.ui.ChatFooterPanel;

/** The empty panel a footer gets when no factory is registered. */
public class DefaultChatFooter extends ChatFooterPanel {
    public DefaultChatFooter(Context context) {
        super(context, null);
        setVisibility(GONE);
    }
}
