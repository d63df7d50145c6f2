/*
 * Checks regular files only, not folders; a null or empty path counts as missing.
 */
package com.norsatec.mm.io;

import java.io.File;

/** File checks by path. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /** The file's length in bytes, 0 when it is missing. */
    public static int getFileLength(String path) {
        // The long length is narrowed to int, so only lengths up to Integer.MAX_VALUE bytes come
        // back unchanged.
        return fileExists(path) ? (int) new File(path).length() : 0;
    }
}
