/*
 * Three outcome values, used as the parameter of both upload listener interfaces.
 */
package com.norsatec.mm.ui.upload;

/** How an authorization asked of the sign-in service ended. */
public enum UploadState {
    Finished, Canceled, Failed
}
