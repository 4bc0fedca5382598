/*
 * Handles the actions chosen from the comment popup menu on the comment screen, working on
 * activity.selectedComment, which must be set before a menu action fires. Reply puts the screen
 * into reply mode and opens the keyboard, cancel reply undoes that state, delete hands the comment
 * id to the activity, and copy does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopupMenu;

class CommentInputCallback implements CommentPopupMenu.ConfirmDialogCallback {

    final NewsCommentActivity activity;

    CommentInputCallback(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // commentType must hold a decimal integer string, since it is parsed here.
        activity.sendComment(activity.newsId, Integer.parseInt(activity.commentType),
                activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        activity.isReply = true;
        activity.replyComment = activity.selectedComment;
        activity.responsePopup.dismiss();
        activity.inputEditText.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.inputEditText.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.inputEditText.requestFocus();
        activity.inputEditText.setFocusable(true);

        // The keyboard is toggled only while the window has a decor view; otherwise the input is
        // shown and focused without it.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onCancelReply() {
        activity.isReply = false;
        activity.replyComment = null;
        activity.responsePopup.dismiss();
        activity.inputEditText.setText("");
        activity.inputEditText.setHint("请输入内容");
    }

}
