/*
 * Holds one package download's ids, URL, checksum, file path and status as plain fields.
 */
package com.norsatec.mm.storage;

/** One download of an app's package through Android's DownloadManager; field_downloadId is -1 when there is none. */
public class FileDownloadInfo {
    public long field_downloadId = -1;
    public String field_appId;
    public String field_downloadUrl;
    public String field_md5;
    public String field_filePath;
    /** DownloadManager's status, or 64 when DownloadManager no longer knows the download. */
    public int field_status;
}
