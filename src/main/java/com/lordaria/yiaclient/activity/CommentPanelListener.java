/*
 * Callbacks from the comment popup menu that act on the activity's selectedComment. Delete submits
 * that comment's id, reply switches the input bar to text mode aimed at that comment, and
 * cancel-reply clears that state. Reply and cancel-reply both set isMvAuthor and pendingComment,
 * which the send and record listeners read to decide whether a message goes out as a reply.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.views.CommentPopupMenu;

class CommentPanelListener implements CommentPopupMenu.ConfirmDialogCallback {
    final YinyueMVCommentActivity activity;

    CommentPanelListener(YinyueMVCommentActivity yinyueMVCommentActivity) {
        activity = yinyueMVCommentActivity;
    }

    public void onCopy() {
    }

    public void onDelete() {
        // The MV's id and md go to submitComment together with the selected comment's id.
        activity.submitComment(activity.mvBean.getMvid(), activity.mvBean.getMd(), activity.selectedComment.getId());
    }

    public void onReply() {
        // With isMvAuthor true and pendingComment set, the next text or voice message is sent as a
        // reply to this comment with flag 1.
        activity.isMvAuthor = true;
        activity.pendingComment = activity.selectedComment;
        activity.deleteResponseDialog.dismiss();
        activity.sendButton.setTag(Integer.valueOf(1));
        // The text input is made VISIBLE, and the voice controls are made GONE.
        activity.commentEditBox.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.voiceButton.setVisibility(View.GONE);
        activity.pressToTalkButton.setVisibility(View.GONE);
        activity.commentEditBox.setHint((new StringBuilder()).append("\u56DE\u590D:  ").append(activity.selectedComment.getAsname()).toString());
        activity.commentEditBox.requestFocus();
        activity.commentEditBox.setFocusable(true);
        activity.showKeyboardInput();
    }

    public void onCancelReply() {
        activity.isMvAuthor = false;
        activity.pendingComment = null;
        activity.deleteResponseDialog.dismiss();
        activity.commentEditBox.setText("");
        activity.commentEditBox.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
    }
}
