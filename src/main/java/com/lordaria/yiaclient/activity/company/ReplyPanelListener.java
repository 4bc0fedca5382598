/*
 * Handles the actions picked from the comment popup menu, switching the activity between reply
 * mode and plain comment mode. onReply stores the selected comment as replyTarget, swaps the text
 * input and reply bar in for the record button, and raises the keyboard. onCancelReply clears
 * reply mode and empties the input. onDelete passes the selected comment's id to resendComment,
 * and onCopy does nothing.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopupMenu.ConfirmDialogCallback;

/**
 * 回复面板点击事件处理
 */
class ReplyPanelListener implements ConfirmDialogCallback {

    final CompanyItemDetailActivity activity;

    ReplyPanelListener(CompanyItemDetailActivity act) {
        activity = act;
    }

    @Override
    public void onDelete() {
        activity.resendComment(activity.companyInfo.getTid(), 61, activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        //开始回复，显示输入框并弹出键盘
        activity.isReplying = true;
        activity.replyTarget = activity.selectedComment;
        activity.replyPanel.dismiss();
        // The tag value 1 is set on replyTag when reply mode is entered.
        activity.replyTag.setTag(1);
        activity.commentInput.setVisibility(View.VISIBLE);
        activity.replyBar.setVisibility(View.VISIBLE);
        activity.recordButton.setVisibility(View.GONE);
        activity.defaultBar.setVisibility(View.GONE);
        activity.commentInput.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentInput.requestFocus();
        activity.commentInput.setFocusable(true);
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's visibility rather than forcing it open, so it
            // shows only if it was hidden.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onCancelReply() {
        //取消回复
        activity.isReplying = false;
        // With isReplying false, both senders take the top-level path, so the cleared target is no
        // longer read.
        activity.replyTarget = null;
        activity.replyPanel.dismiss();
        activity.commentInput.setText("");
        activity.commentInput.setHint("请输入内容");

    }

}
