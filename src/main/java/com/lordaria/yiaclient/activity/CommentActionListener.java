/*
 * Reacts to the choices in the comment popup on the video detail screen, acting on the comment
 * that the item click handler stored in deleteTarget.
 */
package com.lordaria.yiaclient.activity;

import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopupMenu;

class CommentActionListener implements CommentPopupMenu.ConfirmDialogCallback {
    final NewVideoDetailActivity activity;

    CommentActionListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply() {
        // Sets the deleting flag, which the item click handler reads to offer cancel-reply instead
        // of reply, and makes the selected comment the reply target.
        activity.deleting = true;
        activity.replyTarget = activity.deleteTarget;
        activity.deleteResponseBar.dismiss();
        activity.commentInput.setHint("回复:  "
                + activity.deleteTarget.getAsname());
        activity.commentInput.requestFocus();
        activity.commentInput.setFocusable(true);
        // The keyboard is toggled only once the window has a decor view.
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDelete() {
        // Posts with type 15 and the selected comment's id through the activity's postComment.
        activity.postComment(activity.videoId, 15, activity.deleteTarget.getId());
    }

    @Override
    public void onCopy() {
        activity.replyTarget = null;
    }

    @Override
    public void onCancelReply() {
        // Leaves reply mode and resets the input box to its default hint.
        activity.deleting = false;
        activity.deleteResponseBar.dismiss();
        activity.commentInput.setText("");
        activity.commentInput.setHint("请输入内容");
    }
}
