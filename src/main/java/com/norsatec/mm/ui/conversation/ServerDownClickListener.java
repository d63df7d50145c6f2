/*
 * Inherits ServerFailedClickListener's click handling, so a server-down click opens NetWarnView's
 * reportUrl.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;

/** Opens the failure report page, as for a failed server. */
final class ServerDownClickListener extends ServerFailedClickListener {
    ServerDownClickListener(NetWarnView view, Context context) {
        super(view, context);
    }
}
