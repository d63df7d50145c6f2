/*
 * Fills the context menu according to the pressed view's tag type. It saves the target in fields
 * that the screen reads through the getters after an item is chosen. Fields that this opening does
 * not set keep their earlier values.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.protocal.protobuf.MediaObj;

/**
 * Builds the detail screen's context menu and remembers what it was opened on: the text (0 copy,
 * 1 favourite), a photo (2), the link (3) or music (5) media, or the post from the option button (4).
 */
class CommentContextMenu implements View.OnCreateContextMenuListener {
    private final SnsCommentDetailUI ui;
    private CharSequence text;
    private long targetId;
    private int index;
    private String url;
    private MediaObj media;

    CommentContextMenu(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        Object tag = view.getTag();
        // Every target refers to the screen's current post, whatever view was pressed.
        targetId = ui.localId;
        // Comment rows (CommentItemTag) get only copy; Integer tags get copy plus favourite. Both
        // kinds of view must be TextViews.
        if (tag instanceof CommentItemTag || tag instanceof Integer) {
            // Trimmed so copied text has no leading or trailing whitespace.
            text = ((TextView) view).getText().toString().trim();
            menu.add(0, 0, 0, ui.getString(StringIds.sns_copy));
            if (tag instanceof Integer) {
                menu.add(0, 1, 0, ui.getString(StringIds.sns_favorite));
            }
        } else if (tag instanceof ContentTag) {
            ContentTag content = (ContentTag) tag;
            // Keeps only the first media item; an empty list leaves media null.
            media = content.timeLine.content.mediaList.isEmpty() ? null : content.timeLine.content.mediaList.get(0);
            url = content.timeLine.content.url;
            if (view instanceof TagImageView) {
                // The pressed image's position among the images of its PhotosContent parent; it is
                // -1 when indexOf does not find it.
                index = ((PhotosContent) view.getParent()).images.indexOf(view);
                menu.add(0, 2, 0, ui.getString(StringIds.sns_favorite));
            } else {
                // Style 4 chooses the music id 5; any other style chooses the link id 3.
                menu.add(0, content.timeLine.content.style == 4 ? 5 : 3, 0, ui.getString(StringIds.sns_favorite));
            }
        } else {
            // Clears media so the option-button case does not carry media left from an earlier
            // opening.
            media = null;
            menu.add(0, 4, 0, ui.getString(StringIds.sns_favorite));
        }
    }

    CharSequence getText() {
        return text;
    }

    long getTargetId() {
        return targetId;
    }

    int getIndex() {
        return index;
    }

    String getUrl() {
        return url;
    }

    MediaObj getMediaObj() {
        return media;
    }

    MediaObj getFavInfo() {
        // Returns the same object as getMediaObj.
        return media;
    }
}
