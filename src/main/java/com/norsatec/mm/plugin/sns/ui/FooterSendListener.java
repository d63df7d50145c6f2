/*
 * Receives the footer's send and posts the comment through sendComment, passing the reply target
 * on unchanged, then closes the comment input.
 */
package com.norsatec.mm.plugin.sns.ui;

class FooterSendListener implements SnsCommentFooter.SendListener {
    private final SnsCommentDetailUI ui;

    FooterSendListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSend(String text, int replyCommentId, String replyUserName) {
        SnsCommentDetailUI.sendComment(ui, text, replyCommentId, replyUserName);
        SnsCommentDetailUI.closeCommentInput(ui);
    }
}
