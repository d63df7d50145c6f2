/*
 * Applies likes, comments and deletions to the stored post at once, then queues an SnsScene on
 * AccountManager's scene queue for the server. Each change reads the post's SnsObject, creating a
 * bare one when none is stored, edits its like or comment list, and writes it back through save.
 * Before upload a post is identified by its local id, and by snsId after, which is 0 until the
 * server answers.
 */
package com.norsatec.mm.plugin.sns.model;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;

import java.util.Iterator;

public class SnsActionHelper {
    public static int getConfigFlags() {
        return 0;
    }

    public static void postAction(SnsInfo info, int type, String content) {
        // Posts with no reply target: reply comment id 0 and a null reply user.
        postComment(info, type, content, 0, null, false);
    }

    /** Stores the like or comment on the post at once and sends it; the answer brings its server id. */
    public static SnsCommentInfo postComment(SnsInfo info, int type, String content, int replyCommentId, String replyUserName, boolean isComment) {
        SnsCommentInfo comment = new SnsCommentInfo();
        comment.userName = AccountSettings.getUsername();
        comment.content = content;
        comment.replyUserName = replyUserName;
        // Seconds since the epoch, truncated, e.g. 5999 ms gives 5. deleteComment matches on this
        // field.
        comment.createTime = (int) (System.currentTimeMillis() / 1000);
        // OP_LIKE adds the entry to likeUserList; any other type adds it to commentUserList.
        SnsObject snsObject = snsObject(info);
        (type == SnsScene.OP_LIKE ? snsObject.likeUserList : snsObject.commentUserList).add(comment);
        save(info, snsObject);
        // The local copy is saved before the scene is queued, so the new like or comment shows
        // before the server answers.
        SnsScene scene = new SnsScene(213, info.getSnsId());
        scene.opType = type;
        scene.content = content;
        scene.commentId = replyCommentId;
        scene.replyUserName = replyUserName;
        AccountManager.getSceneQueue().doScene(scene);
        return comment;
    }

    public static void cancelLike(long snsId) {
        SnsInfo info = SnsCore.getSnsInfoStorage().getBySnsId(snsId);
        SnsObject snsObject = snsObject(info);
        // Removes every like by the signed-in user, not just the first.
        for (Iterator<SnsCommentInfo> it = snsObject.likeUserList.iterator(); it.hasNext(); ) {
            if (it.next().userName.equals(AccountSettings.getUsername())) {
                it.remove();
            }
        }
        save(info, snsObject);
        // cancelLike and deleteComment both send scene 214, told apart by opType.
        SnsScene scene = new SnsScene(214, snsId);
        scene.opType = SnsScene.OP_LIKE;
        AccountManager.getSceneQueue().doScene(scene);
    }

    public static void deleteComment(SnsInfo info, SnsCommentInfo comment) {
        SnsObject snsObject = snsObject(info);
        for (Iterator<SnsCommentInfo> it = snsObject.commentUserList.iterator(); it.hasNext(); ) {
            SnsCommentInfo stored = it.next();
            // A comment must match on commentId and createTime together before it is removed.
            if (stored.commentId == comment.commentId && stored.createTime == comment.createTime) {
                it.remove();
            }
        }
        save(info, snsObject);
        SnsScene scene = new SnsScene(214, info.getSnsId());
        scene.opType = SnsScene.OP_COMMENT;
        scene.commentId = comment.commentId;
        AccountManager.getSceneQueue().doScene(scene);
    }

    /** A post that never reached the server is only removed here; others go when the server agrees. */
    public static void deletePost(int localId) {
        SnsInfo info = SnsCore.getSnsInfoStorage().getByLocalId(localId);
        if (info.getSnsId() == 0L) {
            SnsCore.getSnsInfoStorage().delete(localId);
        } else {
            AccountManager.getSceneQueue().doScene(new SnsScene(218, info.getSnsId()));
        }
    }

    /** Stores a new post (snsId 0) for the timeline and sends it; the answer gives its server id. */
    public static void uploadPost(SnsInfo info) {
        // Only a post without a local id is inserted, so retryUpload resends a stored row without
        // adding another. The local id is read after the insert.
        if (info.getLocalId() == 0) {
            SnsCore.getSnsInfoStorage().insert(info);
        }
        // Uploads send snsId 0 and identify the post by its localId instead.
        SnsScene scene = new SnsScene(209, 0L);
        scene.localId = info.getLocalId();
        scene.timeLine = info.getTimeLine();
        AccountManager.getSceneQueue().doScene(scene);
    }

    public static void retryUpload(int localId) {
        // The row for localId must exist; its stored timeline is sent again.
        uploadPost(SnsCore.getSnsInfoStorage().getByLocalId(localId));
    }

    private static SnsObject snsObject(SnsInfo info) {
        SnsObject snsObject = info.getSnsObject();
        // A post without a stored SnsObject gets a new one, seeded with its snsId and user name,
        // so the first like or comment can still be saved.
        if (snsObject == null) {
            snsObject = new SnsObject();
            snsObject.id = info.getSnsId();
            snsObject.userName = info.getUserName();
        }
        return snsObject;
    }

    private static void save(SnsInfo info, SnsObject snsObject) {
        // Every change above writes through here, by local id, before queueing its scene.
        info.setSnsObject(snsObject);
        SnsCore.getSnsInfoStorage().updateByLocalId(info);
    }
}
