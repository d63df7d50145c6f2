/*
 * Reads the request's refreshed flag only when run, so the flag must be set by then. A successful
 * refresh does nothing here, and a failed one goes to
 * SnsUploadConfigView.dealWithRefreshTokenFail.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.event.types.SnsRefreshRequest;

/** Run when the token refresh is answered; a refused refresh turns the token toggle off. */
final class SnsRefreshCallback implements Runnable {
    private final SnsUploadConfigView view;
    private final SnsRefreshRequest request;

    SnsRefreshCallback(SnsUploadConfigView view, SnsRefreshRequest request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public void run() {
        if (!request.refreshed) {
            SnsUploadConfigView.dealWithRefreshTokenFail(view);
        }
    }
}
