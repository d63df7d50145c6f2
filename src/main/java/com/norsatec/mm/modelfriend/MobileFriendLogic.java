/*
 * Reads the mobile binding state, the uploaded flag and the lists of numbers to add and to delete
 * from the current account's config storage. Every read calls config() again, so it follows
 * whichever account storage AccountManager holds at that moment. Nothing is cached or written
 * here; the keys are public so that other code can write the same entries.
 */
package com.norsatec.mm.modelfriend;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.storage.ConfigStorage;

import java.util.ArrayList;
import java.util.List;

/** The mobile number binding and the phone book numbers still to upload, kept in the config. */
public final class MobileFriendLogic {
    public static final int KEY_BIND_STATE = 4097;
    public static final int KEY_UPLOADED = 4098;
    public static final int KEY_UPLOAD_LIST = 4099;
    public static final int KEY_DELETE_LIST = 4100;

    private MobileFriendLogic() {
    }

    private static ConfigStorage config() {
        return AccountManager.getAccountStorage().getConfigStorage();
    }

    public static BindState getBindState() {
        // The stored int is used as a BindState ordinal, and an unset key defaults to 0, which
        // gives NO_INIT. Reordering the enum therefore changes what the stored values mean.
        return BindState.values()[(Integer) config().get(KEY_BIND_STATE, 0)];
    }

    public static boolean isUploaded() {
        return (Boolean) config().get(KEY_UPLOADED, Boolean.FALSE);
    }

    public static List<String> getUploadList() {
        return list(KEY_UPLOAD_LIST);
    }

    public static List<String> getDeleteList() {
        return list(KEY_DELETE_LIST);
    }

    /** A comma-separated list of numbers. */
    private static List<String> list(int key) {
        List<String> numbers = new ArrayList<>();
        // Empty entries are dropped, so a stored "" gives an empty list and ",a,,b," gives [a, b].
        for (String number : ((String) config().get(key, "")).split(",")) {
            if (number.length() > 0) {
                numbers.add(number);
            }
        }
        return numbers;
    }
}
