/*
 * Adds nothing to NetworkCallback; every change refreshes the ads and the warning.
 */
package com.norsatec.mm.ui.conversation;

/** The network listener a tab has before onTabCreate makes its NetworkCallback. */
class NetworkListener extends NetworkCallback {
    NetworkListener(MainUI ui) {
        super(ui);
    }
}
