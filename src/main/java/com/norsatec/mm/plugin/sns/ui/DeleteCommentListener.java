/*
 * Confirms the deletion of one comment on the detail screen. It looks up the post by the screen's
 * localId, deletes the comment at the stored adapter index, then reads the post again so the
 * adapter shows its new comment and like lists.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

import com.norsatec.mm.plugin.sns.model.SnsActionHelper;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.model.SnsObjectHelper;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;

class DeleteCommentListener implements DialogInterface.OnClickListener {
    private final SnsCommentDetailUI ui;
    /**
     * Position in the adapter's commentList, taken when the dialog was built. The cast below
     * expects a SnsCommentInfo at that position.
     */
    private final int index;

    DeleteCommentListener(SnsCommentDetailUI ui, int index) {
        this.ui = ui;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SnsInfo info = SnsCore.getSnsInfoStorage().getByLocalId(ui.localId);
        SnsActionHelper.deleteComment(info, (SnsCommentInfo) ui.commentAdapter.commentList.get(index));
        // Reads storage again instead of reusing info, so the adapter gets the lists as they stand
        // after the delete.
        SnsObject snsObject = SnsObjectHelper.getSnsObject(SnsCore.getSnsInfoStorage().getByLocalId(ui.localId));
        ui.commentAdapter.setData(snsObject.commentUserList, snsObject.likeUserList);
        ui.commentAdapter.notifyDataSetChanged();
    }
}
