/*
 * Feeds the detail screen's list. Position 0 shows the screen's ready-made like view when likeList
 * is non-empty. Each later position is one SnsCommentInfo, shown as "name [reply target]: content"
 * in a reused text view. Rows are tagged so the shared click and context-menu listeners can tell
 * the viewer's own comments from others'. The lists are the caller's own objects, and addComment
 * appends to commentList in place.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.storage.Contact;

import java.util.List;

/** The like row first when there are likes, then one row per comment. */
class CommentAdapter extends BaseAdapter {
    private final SnsCommentDetailUI ui;
    /**
     * A raw list of SnsCommentInfo. It must be mutable for addComment to work.
     */
    List commentList;
    private List likeList;

    CommentAdapter(SnsCommentDetailUI ui, List commentList, List likeList, SnsCommentDetailUI owner) {
        this.ui = ui;
        this.commentList = commentList;
        this.likeList = likeList;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after swapping data.
     */
    void setData(List commentList, List likeList) {
        this.commentList = commentList;
        this.likeList = likeList;
    }

    void setLikeList(List likeList) {
        this.likeList = likeList;
        notifyDataSetChanged();
    }

    void addComment(SnsCommentInfo comment) {
        commentList.add(comment);
        notifyDataSetChanged();
    }

    private int likeRows() {
        // All likes share one row. For example, 3 likes and 2 comments give a count of 1 + 2 = 3.
        return likeList.isEmpty() ? 0 : 1;
    }

    @Override
    public int getCount() {
        return likeRows() + commentList.size();
    }

    @Override
    public Object getItem(int position) {
        // When likes exist, position 0 returns the whole like list and position 2 maps to
        // commentList.get(1).
        return position < likeRows() ? likeList : commentList.get(position - likeRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list reuse comment rows only as comment rows, never in place of
        // the shared like view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < likeRows() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < likeRows()) {
            // Always returns the same view owned by the screen, which is never inflated or reused
            // here.
            return ui.likeContainer;
        }
        int index = position - likeRows();
        SnsCommentInfo comment = (SnsCommentInfo) commentList.get(index);
        // convertView is reused when given. getItemViewType ensures it is a comment-row TextView.
        TextView row = convertView == null ? (TextView) View.inflate(ui, com.norsatec.mm.LayoutIds.sns_comment_item, null) : (TextView) convertView;
        // Prefers the contact's display name, then the comment's nickname, then the raw user name.
        String name = displayName(comment.userName, comment.nickname);
        String text = name;
        if (comment.replyUserName != null && comment.replyUserName.length() > 0) {
            // The reply target has no nickname in the comment, so it falls back to its contact
            // name or user name. For example: "Ann" + infix + "Bob" + ": hi".
            text += ui.getString(StringIds.replyInfix) + displayName(comment.replyUserName, null);
        }
        row.setText(text + ": " + comment.content);
        // The viewer's own comments are tagged with their index in commentList. Others carry {list
        // position, commentId, userName, shown name}. comment.userName must not be null.
        if (comment.userName.equals(ui.selfUserName)) {
            row.setTag(new CommentItemTag(index));
        } else {
            row.setTag(new CommentItemTag(new Object[]{position, comment.commentId, comment.userName, name}));
        }
        row.setOnClickListener(ui.commentClickListener);
        row.setOnCreateContextMenuListener(ui.contextMenu);
        return row;
    }

    private String displayName(String userName, String nickname) {
        // Does one contact lookup per call, so a reply row does two lookups each time it is bound.
        Contact contact = ui.contactStorage.getContact(userName);
        return contact != null ? contact.getDisplayName() : nickname != null ? nickname : userName;
    }
}
