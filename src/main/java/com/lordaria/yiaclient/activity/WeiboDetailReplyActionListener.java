/*
 * Handles the comment popup's delete, reply and cancel actions on WeiboDetailActivity, using the
 * comment stored in activity.selectedComment. Reply and cancel switch the comment box between
 * replying to a comment and writing a plain comment, through the isOwnerView and replyComment
 * fields that WeiboDetailSendListener later reads.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.views.CommentPopupMenu;

class WeiboDetailReplyActionListener implements CommentPopupMenu.ConfirmDialogCallback {

    final WeiboDetailActivity activity;

    WeiboDetailReplyActionListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {

        // Sends action 31 for the post's tid with the selected comment's id.
        activity.sendReply(activity.weiboBean.getTid(), 31, activity.selectedComment.getId());
    }

    @Override
    public void onReply() {
        // From here on WeiboDetailSendListener sends a reply to replyComment instead of a new
        // comment.
        activity.isOwnerView = true;
        activity.replyComment = activity.selectedComment;
        activity.deleteResponsePopup.dismiss();

        // Tag 1 tells WeiboDetailReplyClickListener not to call switchToVoiceInput again.
        activity.voiceButton.setTag(1);
        activity.commentEditText.setVisibility(View.VISIBLE);
        activity.commentEditText.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentEditText.requestFocus();
        activity.commentEditText.setFocusable(true);
        activity.switchToVoiceInput();
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onCancelReply() {
        // Undoes onReply, so the next send is a plain comment with an empty box and the default
        // hint.
        activity.isOwnerView = false;
        activity.replyComment = null;
        activity.deleteResponsePopup.dismiss();

        activity.commentEditText.setText("");
        activity.commentEditText.setHint("请输入内容");
    }

}
