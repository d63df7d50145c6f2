/*
 * Single-method callback that is handed an UploadState value each time a caller reports one.
 */
package com.norsatec.mm.ui.upload;

public interface UploadStateListener {
    void onUploadStateChanged(UploadState state);
}
