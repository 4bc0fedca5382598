package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopupMenu;

/**
 * Comment menu of the video detail screen: delete the selected comment, reply to it, or leave
 * reply mode.
 */
class ResponseMenuListener implements CommentPopupMenu.ConfirmDialogCallback {
    final VideoDetailActivity activity;

    ResponseMenuListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.sendComment(activity.video.getPid(), activity.video.getMd(), activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        activity.isOwnerView = true;
        activity.pendingComment = activity.selectedComment;
        activity.deleteResponseHelper.dismiss();
        activity.voiceButton.setTag(1);
        activity.commentEditBox.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.downSayButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.commentEditBox.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentEditBox.requestFocus();
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCancelReply() {
        activity.isOwnerView = false;
        activity.pendingComment = null;
        activity.deleteResponseHelper.dismiss();
        activity.commentEditBox.setText("");
        activity.commentEditBox.setHint("请输入内容");
    }
}
