/*
 * Fills a FavoriteEvent's request for text, images, URLs, posts and media, all through fill. Each
 * helper returns whether there is any content to save.
 */
package com.norsatec.mm.plugin.sns.fav;

import com.norsatec.mm.event.data.FavoriteEvent;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.protobuf.MediaObj;

public class FavoriteHelper {
    public static boolean fillText(FavoriteEvent event, int localId, CharSequence text) {
        return fill(event, FavoriteEvent.TYPE_TEXT, localId, text == null ? null : text.toString());
    }

    public static boolean fillImage(FavoriteEvent event, long localId, int index) {
        // The image index becomes the content text, e.g. 2 gives "2". The long localId is narrowed
        // to int.
        return fill(event, FavoriteEvent.TYPE_IMAGE, (int) localId, String.valueOf(index));
    }

    public static boolean fillUrl(FavoriteEvent event, String url, int localId) {
        return fill(event, FavoriteEvent.TYPE_URL, localId, url);
    }

    public static boolean fillSnsInfo(FavoriteEvent event, SnsInfo info, MediaObj media) {
        // A null info returns false before the event is touched.
        return info != null && fill(event, FavoriteEvent.TYPE_SNS, info.getLocalId(), info.getTimeLine().contentDesc);
    }

    public static boolean fillMedia(FavoriteEvent event, MediaObj media) {
        // A null media returns false before the event is touched; otherwise its url is the
        // content.
        return media != null && fill(event, FavoriteEvent.TYPE_MEDIA, media.localId, media.url);
    }

    /**
     * All three fields are written before the check, so the request is filled even when this
     * returns false for null or empty content.
     */
    private static boolean fill(FavoriteEvent event, int type, int localId, String content) {
        event.request.type = type;
        event.request.snsLocalId = localId;
        event.request.content = content;
        return content != null && content.length() > 0;
    }
}
