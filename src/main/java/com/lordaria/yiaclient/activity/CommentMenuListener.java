/*
 * Connects the comment popup menu to the picture comment screen. Each action reads
 * selectedComment, so it must be set before the menu fires. The two reply actions set isMainView
 * and pendingComment together.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.CommentPopupMenu;

/**
 * Comment menu actions on selectedComment of the picture comments: delete it, reply to it, or
 * leave reply mode.
 */
class CommentMenuListener implements CommentPopupMenu.ConfirmDialogCallback {
    final TupianCommentActivity activity;

    CommentMenuListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // The delete task receives the comment's pid, md and id, in that order.
        new CommentDeleteTask(activity).execute(activity.selectedComment.getPid(), activity.selectedComment.getMd(),
                activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        activity.isMainView = true;
        activity.pendingComment = activity.selectedComment;
        activity.showCommentInput();
        activity.editText.setHint("回复:  " + activity.selectedComment.getAsname());
    }

    @Override
    public void onCancelReply() {
        activity.isMainView = false;
        // Clearing pendingComment here means the next send is a plain comment rather than a reply.
        activity.pendingComment = null;
        activity.editText.setText("");
        activity.editText.setHint("请输入内容");
    }
}
