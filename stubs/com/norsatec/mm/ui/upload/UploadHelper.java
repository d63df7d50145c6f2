/*
 * Every answer reads one static flag, shared with the SnsRefreshRequest listener registered at
 * class load; checkAuthorization calls its listener only on refusal.
 */
package com.norsatec.mm.ui.upload;

import android.os.Handler;
import android.os.Looper;

import auth.core.model.AuthToken;

import com.norsatec.mm.event.types.SnsRefreshRequest;
import com.norsatec.mm.sdk.event.EventCenter;

/**
 * Stand-in for the sign-in service behind the timeline's sync authorization and token refresh,
 * which can't be had here: it allows only what a test's own setAuthorized(true) call allows, and
 * refuses otherwise. Answers come on the main looper, as the service's would.
 */
public final class UploadHelper {
    private static boolean authorized;

    static {
        EventCenter.getInstance().addListener(SnsRefreshRequest.ID, event -> {
            SnsRefreshRequest request = (SnsRefreshRequest) event;
            request.refreshed = authorized;
            request.callback.run();
            return true;
        });
    }

    public static void setAuthorized(boolean allowed) {
        authorized = allowed;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public AuthToken getAuthToken() {
        return authorized ? new AuthToken() : null;
    }

    public void checkAuthorization(UploadErrorListener listener) {
        if (!authorized) {
            listener.onUploadFailed(UploadState.Failed);
        }
    }

    public void authorize(final UploadStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUploadStateChanged(authorized ? UploadState.Finished : UploadState.Failed));
    }
}
