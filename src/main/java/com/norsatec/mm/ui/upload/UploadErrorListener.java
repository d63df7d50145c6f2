/*
 * Single-method callback that receives the UploadState an authorization ended in.
 */
package com.norsatec.mm.ui.upload;

/** Told when a stored authorization no longer holds. */
public interface UploadErrorListener {
    void onUploadFailed(UploadState state);
}
