/*
 * Handles the choices in the comment popup menu. Reply puts the activity into reply mode, with the
 * selected comment as the target. Cancel-reply clears that mode and the box. Delete passes the
 * post's pid and the comment id to sendComment. Copy does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.views.CommentPopupMenu;

/** 评论选择菜单 */
class ReplyPanelListener implements CommentPopupMenu.ConfirmDialogCallback {
  final StarAudioDetailActivity activity;

  ReplyPanelListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCopy() {

  }

  @Override
  public void onCancelReply() {
    activity.isTitleOwnerView = false;
    activity.tempComment = null;
    activity.deleteDialog.dismiss();
    activity.commentEditText.setText("");
    activity.commentEditText.setHint("请输入内容");
  }

  @Override
  public void onDelete() {
    // Deletion uses starAudio.getPid() and the fixed value 21, together with the selected
    // comment's id.
    activity.sendComment(activity.starAudio.getPid(), 21, activity.selectedComment.getId());
  }

  @Override
  public void onReply() {
    activity.isTitleOwnerView = true;
    // tempComment keeps the reply target even if selectedComment changes before sending.
    activity.tempComment = activity.selectedComment;
    activity.deleteDialog.dismiss();
    activity.voiceSwitchButton.setTag(1);
    activity.commentEditText.setVisibility(View.VISIBLE);
    activity.holdToSpeakButton.setVisibility(View.GONE);
    activity.commentEditText.setHint("回复:  " + activity.selectedComment.getAsname());
    activity.commentEditText.requestFocus();
    activity.commentEditText.setFocusable(true);

    // switchToVoiceInput is called last, after the tag, visibility and focus above have been set.
    activity.switchToVoiceInput();
  }
}
