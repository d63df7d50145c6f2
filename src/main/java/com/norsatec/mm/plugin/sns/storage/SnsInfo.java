/*
 * One row of the SnsInfo table as a plain object. Scalar columns map directly to the public
 * fields. The timeline, the server post object and the upload info are stored as Java-serialized
 * blobs and converted on every get and set. Each getter therefore returns a new object, and edits
 * to it are lost until the matching setter and a storage update run. toValues and fromCursor are
 * the only bridge to SQLite, and their column names must match the CREATE TABLE in SnsInfoStorage.
 */
package com.norsatec.mm.plugin.sns.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.norsatec.mm.protocal.message.SnsStateInfo;
import com.norsatec.mm.protocal.model.SnsUploadInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SnsInfo {
    /**
     * Stays 0 until SnsInfoStorage.insert assigns it from the new row id.
     */
    public int field_localId;
    /**
     * 0 while the post has no server id; getBySnsId treats 0 as "not found".
     */
    public long field_snsId;
    public String field_userName;
    public int field_createTime;
    public int field_likeFlag;
    public int field_extFlag;
    /**
     * Serialized TimeLineObject.
     */
    public byte[] field_content;
    /**
     * Serialized SnsObject.
     */
    public byte[] field_attrBuf;
    /**
     * Serialized SnsUploadInfo; null when no upload state is recorded, for example after a
     * successful response.
     */
    public byte[] field_postBuf;

    public int getLocalId() {
        return field_localId;
    }

    public long getSnsId() {
        return field_snsId;
    }

    public String getUserName() {
        return field_userName;
    }

    public int getCreateTime() {
        return field_createTime;
    }

    public int getLikeFlag() {
        return field_likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        field_likeFlag = likeFlag;
    }

    public int getExtFlags() {
        return field_extFlag;
    }

    public TimeLineObject getTimeLine() {
        TimeLineObject timeLine = (TimeLineObject) fromBytes(field_content);
        // Never returns null. A missing or unreadable blob yields an empty TimeLineObject, so
        // callers can read its fields directly.
        return timeLine == null ? new TimeLineObject() : timeLine;
    }

    public TimeLineObject getFeedInfo() {
        return getTimeLine();
    }

    public void setTimeLine(TimeLineObject timeLine) {
        field_content = toBytes(timeLine);
    }

    public SnsObject getSnsObject() {
        // Unlike getTimeLine, this returns null when the blob is missing or unreadable.
        return (SnsObject) fromBytes(field_attrBuf);
    }

    public void setSnsObject(SnsObject snsObject) {
        field_attrBuf = toBytes(snsObject);
    }

    public SnsUploadInfo getUploadInfo() {
        return (SnsUploadInfo) fromBytes(field_postBuf);
    }

    public void setUploadInfo(SnsUploadInfo uploadInfo) {
        field_postBuf = toBytes(uploadInfo);
    }

    /**
     * Failed means an upload info exists and its errorType is nonzero. SnsScene.onUploadFailed
     * sets it, and a successful response clears the whole blob.
     */
    public boolean isUploadFailed() {
        SnsUploadInfo uploadInfo = getUploadInfo();
        return uploadInfo != null && uploadInfo.errorType != 0;
    }

    public boolean hasStateButton() {
        return isUploadFailed();
    }

    public SnsStateInfo getStateInfo() {
        // Requires stored upload info, because getUploadInfo returns null without it and this line
        // would then throw NullPointerException. Check hasStateButton first.
        return new SnsStateInfo(getUploadInfo().errorType);
    }

    public boolean isCommentable() {
        return !isUploadFailed();
    }

    ContentValues toValues() {
        // localId is left out, so SQLite assigns it on insert and an update never changes the key.
        ContentValues values = new ContentValues();
        values.put("snsId", field_snsId);
        values.put("userName", field_userName);
        values.put("createTime", field_createTime);
        values.put("likeFlag", field_likeFlag);
        values.put("extFlag", field_extFlag);
        values.put("content", field_content);
        values.put("attrBuf", field_attrBuf);
        values.put("postBuf", field_postBuf);
        return values;
    }

    static SnsInfo fromCursor(Cursor cursor) {
        SnsInfo info = new SnsInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must select all columns.
        info.field_localId = cursor.getInt(cursor.getColumnIndexOrThrow("localId"));
        info.field_snsId = cursor.getLong(cursor.getColumnIndexOrThrow("snsId"));
        info.field_userName = cursor.getString(cursor.getColumnIndexOrThrow("userName"));
        info.field_createTime = cursor.getInt(cursor.getColumnIndexOrThrow("createTime"));
        info.field_likeFlag = cursor.getInt(cursor.getColumnIndexOrThrow("likeFlag"));
        info.field_extFlag = cursor.getInt(cursor.getColumnIndexOrThrow("extFlag"));
        info.field_content = cursor.getBlob(cursor.getColumnIndexOrThrow("content"));
        info.field_attrBuf = cursor.getBlob(cursor.getColumnIndexOrThrow("attrBuf"));
        info.field_postBuf = cursor.getBlob(cursor.getColumnIndexOrThrow("postBuf"));
        return info;
    }

    /**
     * Uses Java serialization: writeObject throws NotSerializableException for a class that is not
     * Serializable, and that error is rethrown here as IllegalStateException. null maps to null,
     * so the column becomes SQL NULL.
     */
    static byte[] toBytes(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Any failure, such as corrupt bytes or a mismatched class, returns null instead of
            // throwing, so readers see the field as absent.
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
