/*
 * A network request that carries one post's ids and reply fields. Its answer is written into the
 * account's SnsInfoStorage through SnsCore, and that storage's notifier then tells the listeners.
 * Uploads are matched by local row id; every other type is matched by the server id in the answer.
 */
package com.norsatec.mm.plugin.sns.model;

import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.plugin.sns.storage.SnsInfoStorage;
import com.norsatec.mm.protocal.model.SnsUploadInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;

/**
 * A request about one post: 209 upload, 210 detail, 213 like (op 1) or comment (op 2), 214 cancel
 * like (op 1) or delete comment (op 2), 218 delete. The answer's post replaces the stored one; a
 * failed upload is recorded in the post's upload info.
 */
public class SnsScene extends MMScene {
    public static final int OP_LIKE = 1;
    public static final int OP_COMMENT = 2;
    public final int type;
    public final long snsId;
    /**
     * Read once, when the scene is constructed, from the account settings current at that moment.
     */
    public final String userName = AccountSettings.getUsername();
    /**
     * Local row id of the post. It is used only for upload (209) lookups and by onUploadFailed.
     */
    public int localId;
    public int opType;
    public String content;
    public int commentId;
    public String replyUserName;
    public TimeLineObject timeLine;

    public SnsScene(int type, long snsId) {
        this.type = type;
        this.snsId = snsId;
    }

    @Override
    public int getType() {
        return type;
    }

    public void onResponse(long responseSnsId, String author, int createTime, TimeLineObject responseTimeLine, SnsObject snsObject) {
        SnsInfoStorage storage = SnsCore.getSnsInfoStorage();
        // An uploading post has no server id yet, so it is found by localId. Other types look it
        // up by the id in the answer, and getBySnsId returns null for id 0.
        SnsInfo info = type == 209 ? storage.getByLocalId(localId) : storage.getBySnsId(responseSnsId);
        // A null SnsObject in the answer deletes the local row if one exists and stores nothing.
        if (snsObject == null) {
            if (info != null) {
                storage.delete(info.getLocalId());
            }
            return;
        }
        // When no row is stored yet, a new one is built here and inserted below, and the database
        // assigns its localId.
        if (info == null) {
            info = new SnsInfo();
        }
        info.field_snsId = responseSnsId;
        info.field_userName = author;
        info.field_createTime = createTime;
        info.setTimeLine(responseTimeLine);
        info.setSnsObject(snsObject);
        // Clears any earlier upload failure, so a successful answer makes isUploadFailed false and
        // removes the failure bar.
        info.setUploadInfo(null);
        // localId 0 means the row was never inserted, because SQLite AUTOINCREMENT ids start at 1.
        if (info.getLocalId() == 0) {
            storage.insert(info);
        } else {
            storage.updateByLocalId(info);
        }
    }

    /** Records a failed upload in the post's upload info, so the post shows its failure bar. */
    public void onUploadFailed(int errorType) {
        // Looks the post up by localId; if the row no longer exists, the failure is not recorded.
        SnsInfo info = SnsCore.getSnsInfoStorage().getByLocalId(localId);
        if (info == null) {
            return;
        }
        // Reuses the existing upload info, so only errorType is overwritten and its other fields
        // are kept.
        SnsUploadInfo uploadInfo = info.getUploadInfo() == null ? new SnsUploadInfo() : info.getUploadInfo();
        uploadInfo.errorType = errorType;
        info.setUploadInfo(uploadInfo);
        SnsCore.getSnsInfoStorage().updateByLocalId(info);
    }
}
