/*
 * Tag on a post's content views that pairs the post's timeline with its localId.
 * CommentContextMenu reads the media and url from this timeline.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.protocal.protobuf.TimeLineObject;

public class ContentTag {
    final TimeLineObject timeLine;
    final int localId;

    public ContentTag(TimeLineObject timeLine, int localId) {
        this.timeLine = timeLine;
        this.localId = localId;
    }
}
