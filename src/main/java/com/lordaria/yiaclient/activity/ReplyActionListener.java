/*
 * Handles the comment popup's actions on the music comment screen, all acting on selectedComment.
 * Reply stores it as lastComment, turns on reply mode and opens the keyboard on the input box, so
 * the editor listener then sends a reply. Cancel reply undoes that state. Delete calls
 * runNetworkTask with 5 and the comment id, and copy does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.views.CommentPopupMenu;

/**
* 回复评论的点击监听
*/
class ReplyActionListener implements CommentPopupMenu.ConfirmDialogCallback
	{
	final MusicCommentActivity activity;

	ReplyActionListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public void onDelete()
		{
		activity.runNetworkTask(activity.musicId, 5,
				activity.selectedComment.getId());
		}

	@Override
	public void onCopy()
		{
		/* 未实现 */
		}

	@Override
	public void onReply()
		{
		activity.isReplyView = true;
		activity.lastComment = activity.selectedComment;
		activity.commentPopup.dismiss();
		activity.commentInput.setVisibility(View.VISIBLE);
		activity.commentInput.setHint("回复:  " + activity.selectedComment.getAsname());
		// 强制获取焦点
		activity.commentInput.requestFocus();
		activity.commentInput.setFocusable(true);
		View view = activity.getWindow().peekDecorView();
		if (view != null)
			{
			// Second argument 2 is InputMethodManager.HIDE_NOT_ALWAYS.
			activity.inputMethodManager.toggleSoftInput(0, 2);
			}
		}

	@Override
	public void onCancelReply()
		{
		activity.isReplyView = false;
		activity.lastComment = null;
		activity.commentPopup.dismiss();
		activity.commentInput.setText("");
		activity.commentInput.setHint("请输入内容");
		}
	}
