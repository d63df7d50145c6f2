/*
 * Inherits ReloadHandler unchanged, so each message redraws the list.
 */
package com.norsatec.mm.ui.conversation;

/** The handler a tab has before onTabCreate makes its ReloadHandler. */
class MainHandler extends ReloadHandler {
    MainHandler(MainUI ui) {
        super(ui);
    }
}
