/*
 * An immutable holder that CommentAdapter puts on comment rows as their view tag.
 */
package com.norsatec.mm.plugin.sns.ui;

/** An Integer index for the viewer's own comment, or {position, commentId, userName, name} for another's. */
class CommentItemTag {
    final Object data;

    CommentItemTag(Object data) {
        this.data = data;
    }
}
