package auth.core.model;

/**
 * Stand-in for the sign-in SDK's token, which can't be had here: it only says that the sign-in
 * service allowed syncing (see com.norsatec.mm.ui.upload.UploadHelper).
 */
public final class AuthToken {
}
