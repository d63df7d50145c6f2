/*
 * Builds SNS posts, comments and likes for the tests and writes them through the storage the app
 * itself uses, so screens read them as ordinary posts. post creates and inserts a post. social
 * then adds likes and comments to a post that is already stored. signIn sets the current user
 * name, which decides which posts count as one's own.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.model.SnsUploadInfo;
import com.norsatec.mm.protocal.protobuf.MediaObj;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;

/** Posts made for the tests, stored as the program stores them. */
final class SnsPosts {
    static void signIn() {
        AccountManager.getAccountStorage().getConfigStorage().set(AccountSettings.KEY_USERNAME, "me");
    }

    /**
     * Tests pass snsId 0 for posts not yet sent. style picks the content kind, and mediaCount adds
     * that many media items titled "song 0", "song 1" and so on. A non-zero uploadError attaches
     * upload info carrying that error type.
     */
    static SnsInfo post(long snsId, String userName, String text, int style, int mediaCount, int uploadError) {
        TimeLineObject timeLine = new TimeLineObject();
        // Combining snsId and text keeps timeline ids distinct even when several posts share snsId
        // 0.
        timeLine.id = "t" + snsId + text;
        timeLine.contentDesc = text;
        timeLine.content.style = style;
        for (int i = 0; i < mediaCount; i++) {
            MediaObj media = new MediaObj();
            media.title = "song " + i;
            timeLine.content.mediaList.add(media);
        }
        SnsInfo info = new SnsInfo();
        info.field_snsId = snsId;
        info.field_userName = userName;
        // Creation time in seconds since the epoch, narrowed to int.
        info.field_createTime = (int) (System.currentTimeMillis() / 1000);
        info.setTimeLine(timeLine);
        SnsObject snsObject = new SnsObject();
        snsObject.userName = userName;
        info.setSnsObject(snsObject);
        if (uploadError != 0) {
            SnsUploadInfo upload = new SnsUploadInfo();
            upload.errorType = uploadError;
            info.setUploadInfo(upload);
        }
        SnsCore.getSnsInfoStorage().insert(info);
        return info;
    }

    static SnsCommentInfo comment(String userName, String content, String replyUserName) {
        SnsCommentInfo comment = new SnsCommentInfo();
        comment.userName = userName;
        comment.content = content;
        comment.replyUserName = replyUserName;
        // The id is the content length, so comments with equal text share an id; for example
        // "nice" gives 4, the comment id the timeline test expects in the detail intent.
        comment.commentId = content.length();
        return comment;
    }

    /**
     * Appends to the post's existing lists; the post must already be inserted, because the update
     * is made by local id.
     */
    static void social(SnsInfo info, SnsCommentInfo[] likes, SnsCommentInfo... comments) {
        SnsObject snsObject = info.getSnsObject();
        java.util.Collections.addAll(snsObject.likeUserList, likes);
        java.util.Collections.addAll(snsObject.commentUserList, comments);
        // The changed object is set back on info before the stored row is updated.
        info.setSnsObject(snsObject);
        SnsCore.getSnsInfoStorage().updateByLocalId(info);
    }
}
