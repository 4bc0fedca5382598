/*
 * Handles the comment popup menu's actions on activity.selectedComment and toggles the reply state
 * that the text and voice send listeners read. onReply turns on isReversed, pins the reply target
 * and switches the input bar to text entry. onCancelReply clears both, so later sends are
 * top-level. onCopy does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopupMenu;

/**
 * 评论操作栏回调：删除、回复、举报、取消回复
 **/
class ReplyBarCallback implements CommentPopupMenu.ConfirmDialogCallback {

    final LiaobaDetailActivity activity;

    ReplyBarCallback(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.postComment(activity.currentLiaoba.getBid(),
                42, activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        activity.isReversed = true;
        // Copying the reference pins the target, so selecting another comment later does not
        // change which comment is replied to.
        activity.replyComment = activity.selectedComment;
        activity.deleteResponseBar.dismiss();
        activity.voiceButton.setTag(1);
        activity.commentInput.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.playVoiceButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.commentInput.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentInput.requestFocus();
        activity.commentInput.setFocusable(true);
        // The soft keyboard is toggled only once the window's decor view exists.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCopy() {

    }

    @Override
    public void onCancelReply() {
        activity.isReversed = false;
        activity.replyComment = null;
        activity.deleteResponseBar.dismiss();
        activity.commentInput.setText("");
        activity.commentInput.setHint("请输入内容");
    }
}
