/*
 * Handles the actions picked from a CommentPopupMenu on VideoCommentActivity, each acting on the
 * activity's selectedComment. Delete passes the comment's id to reportVideo, reply puts the
 * activity into reply mode and opens the keyboard, cancel-reply leaves that mode, and copy does
 * nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.views.CommentPopupMenu;

class CommentBarCallback implements CommentPopupMenu.ConfirmDialogCallback{

    final VideoCommentActivity activity;

    CommentBarCallback(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onCopy() {

    }

    @Override
    public void onDelete() {
        // The constant 15 matches the value that LoadCommentsTask5 and PostCommentTask4 send with
        // this video's requests.
        activity.reportVideo(activity.videoPid, 15,
                activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        // isAuthorView and pendingComment are what CommentEditorActionListener4 reads to send the
        // next comment as a reply to this one.
        activity.isAuthorView = true;
        activity.pendingComment = activity.selectedComment;
        activity.deleteResponseBar.dismiss();
        activity.commentEditBox.setVisibility(View.VISIBLE);
        activity.commentEditBox.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentEditBox.requestFocus();
        activity.commentEditBox.setFocusable(true);
        // The keyboard is toggled only once the window has a decor view.
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.toggleSoftInput(0, 2);
        }
    }

    @Override
    public void onCancelReply() {
        activity.isAuthorView = false;
        activity.pendingComment = null;
        activity.deleteResponseBar.dismiss();
        activity.commentEditBox.setText("");
        activity.commentEditBox.setHint("请输入内容");
    }
}
