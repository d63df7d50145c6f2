package com.norsatec.mm.stubs;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.sns.model.SnsScene;
import com.norsatec.mm.protocal.protobuf.MediaObj;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;
import com.norsatec.mm.protocal.protobuf.SnsStatItem;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Stand-in for the server's timeline service: keeps the posts of backend/sns.json and answers the
 * upload (209), detail (210), like or comment (213), cancel like or delete comment (214) and delete
 * (218) scenes by changing the post as asked and handing back the post as it now stands.
 */
public final class SnsBackend implements Backend.Handler {
    @Override
    public void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        SnsScene request = (SnsScene) scene;
        JSONArray posts = data.getJSONArray("posts");
        JSONObject post = null;
        int index = -1;
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getLong("snsId") == request.snsId) {
                post = posts.getJSONObject(i);
                index = i;
            }
        }
        if (request.type == 209) {
            post = new JSONObject().put("snsId", data.getLong("nextSnsId")).put("userName", request.userName)
                    .put("createTime", System.currentTimeMillis() / 1000).put("timeLine", toJson(request.timeLine));
            data.put("nextSnsId", data.getLong("nextSnsId") + 1);
            posts.put(post);
        } else if (post == null) {
            throw new Backend.Failure(4, -1, "no post " + request.snsId);
        }
        JSONArray likes = list(post, "likes");
        JSONArray comments = list(post, "comments");
        if (request.type == 213 && request.opType == SnsScene.OP_LIKE) {
            remove(likes, "userName", request.userName);
            likes.put(new JSONObject().put("userName", request.userName));
        } else if (request.type == 213) {
            int commentId = 1;
            for (int i = 0; i < comments.length(); i++) {
                commentId = Math.max(commentId, comments.getJSONObject(i).getInt("commentId") + 1);
            }
            comments.put(new JSONObject().put("commentId", commentId).put("userName", request.userName)
                    .put("content", request.content).put("replyUserName", request.replyUserName)
                    .put("createTime", System.currentTimeMillis() / 1000));
        } else if (request.type == 214 && request.opType == SnsScene.OP_LIKE) {
            remove(likes, "userName", request.userName);
        } else if (request.type == 214) {
            remove(comments, "commentId", String.valueOf(request.commentId));
        } else if (request.type == 218) {
            if (!post.getString("userName").equals(request.userName)) {
                throw new Backend.Failure(4, -2, "not the author");
            }
            posts.remove(index);
            request.onResponse(request.snsId, null, 0, null, null);
            return;
        }
        SnsObject snsObject = new SnsObject();
        snsObject.id = post.getLong("snsId");
        snsObject.userName = post.getString("userName");
        snsObject.likeUserList = comments(likes);
        snsObject.commentUserList = comments(comments);
        snsObject.withUserList = comments(list(post, "with"));
        JSONArray stats = list(post, "stats");
        for (int i = 0; i < stats.length(); i++) {
            SnsStatItem item = new SnsStatItem();
            item.count = stats.getLong(i);
            snsObject.statList.add(item);
        }
        request.onResponse(snsObject.id, snsObject.userName, post.getInt("createTime"), timeLine(post.getJSONObject("timeLine")), snsObject);
    }

    private static JSONArray list(JSONObject post, String name) throws JSONException {
        if (!post.has(name)) {
            post.put(name, new JSONArray());
        }
        return post.getJSONArray(name);
    }

    private static void remove(JSONArray array, String key, String value) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                array.remove(i);
            }
        }
    }

    private static LinkedList<SnsCommentInfo> comments(JSONArray array) throws JSONException {
        LinkedList<SnsCommentInfo> list = new LinkedList<SnsCommentInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            SnsCommentInfo comment = new SnsCommentInfo();
            comment.userName = json.getString("userName");
            comment.nickname = json.optString("nickname", null);
            comment.content = json.optString("content", null);
            comment.replyUserName = json.optString("replyUserName", null);
            comment.commentId = json.optInt("commentId");
            comment.createTime = json.optInt("createTime");
            list.add(comment);
        }
        return list;
    }

    private static TimeLineObject timeLine(JSONObject json) throws JSONException {
        TimeLineObject timeLine = new TimeLineObject();
        timeLine.id = json.optString("id", null);
        timeLine.contentDesc = json.optString("contentDesc", null);
        timeLine.linkUrl = json.optString("linkUrl", null);
        timeLine.linkTitle = json.optString("linkTitle", null);
        timeLine.appInfo.appId = json.optString("appId", null);
        if (json.has("poiName")) {
            timeLine.location = new TimeLineObject.Location();
            timeLine.location.poiName = json.getString("poiName");
        }
        timeLine.content.style = json.optInt("style");
        timeLine.content.url = json.optString("url", null);
        timeLine.content.title = json.optString("title", null);
        timeLine.content.description = json.optString("description", null);
        JSONArray media = json.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++) {
            MediaObj item = new MediaObj();
            item.title = media.getJSONObject(i).optString("title", null);
            item.description = media.getJSONObject(i).optString("description", null);
            item.url = media.getJSONObject(i).optString("url", null);
            timeLine.content.mediaList.add(item);
        }
        return timeLine;
    }

    private static JSONObject toJson(TimeLineObject timeLine) throws JSONException {
        JSONObject json = new JSONObject().put("id", timeLine.id).put("contentDesc", timeLine.contentDesc)
                .put("linkUrl", timeLine.linkUrl).put("linkTitle", timeLine.linkTitle).put("style", timeLine.content.style)
                .put("url", timeLine.content.url).put("title", timeLine.content.title)
                .put("description", timeLine.content.description);
        json.put("appId", timeLine.appInfo.appId);
        if (timeLine.location != null) {
            json.put("poiName", timeLine.location.poiName);
        }
        JSONArray media = new JSONArray();
        for (MediaObj item : timeLine.content.mediaList) {
            media.put(new JSONObject().put("title", item.title).put("description", item.description).put("url", item.url));
        }
        return json.put("media", media);
    }
}
