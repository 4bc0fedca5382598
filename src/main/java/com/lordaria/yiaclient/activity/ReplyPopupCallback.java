/*
 * Handles the choices in the popup for a comment on the topic detail screen; each choice works on
 * activity.selectedComment. The delete choice calls the activity's replyComment with the topic bid
 * and the selected comment's id. Reply turns the input bar to text mode aimed at that comment and
 * raises the keyboard. Cancel clears the reply target and the input, and copy does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopupMenu;

class ReplyPopupCallback implements CommentPopupMenu.ConfirmDialogCallback {
    final MyTopicDetailActivity activity;

    ReplyPopupCallback(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public void onDelete() {
        activity.replyComment(activity.topicBean.getBid(), 42,
                activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        // With isOwner true and replyComment set, the send and record paths post a reply to this
        // comment instead of a new comment.
        activity.isOwner = true;
        activity.replyComment = activity.selectedComment;

        activity.deleteResponseView.dismiss();

        // Tag 1 marks text mode for VoiceInputToggleListener, so its next click switches to voice
        // input.
        activity.voiceButton.setTag(1);

        activity.commentEditBox.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.downSayButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);

        activity.commentEditBox.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentEditBox.requestFocus();
        activity.commentEditBox.setFocusable(true);

        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard when it is hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCopy() {

    }

    @Override
    public void onCancelReply() {
        activity.isOwner = false;
        activity.replyComment = null;

        activity.deleteResponseView.dismiss();

        activity.commentEditBox.setText("");
        activity.commentEditBox.setHint("请输入内容");
    }
}
