/*
 * Sends a comment when the soft keyboard's send key is pressed in the music comment screen's input
 * box. The text must be non-blank, and dataFetcher.isCommentAllowed must agree, before sendComment
 * is called. A reply passes the target comment's id and author id with type "1"; a top-level
 * comment passes nulls with type "0".
 */
package com.lordaria.yiaclient.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
* 点击软键盘确定键，发表评论
*/
class CommentEditorActionListener implements TextView.OnEditorActionListener
	{
	final MusicCommentActivity activity;

	CommentEditorActionListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	/**
	 * Only the send action is handled and consumed; other actions return false. Blank or
	 * whitespace-only text is refused. If isCommentAllowed refuses, the wait notice shows.
	 */
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent)
		{
		if (actionId == EditorInfo.IME_ACTION_SEND)
			{
			if (TextUtils
					.isEmpty(activity.commentInput.getText().toString().trim()))
				{
				Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
				} else
				{
				if (activity.dataFetcher.isCommentAllowed(activity,
						activity.musicId, activity.userId,
						activity.commentInput.getText().toString()))
					{
					// In reply mode, lastComment (set when reply is picked from the popup) wins
					// over selectedComment, so one of the two must be non-null here.
					if (activity.isReplyView)
						{
						if (activity.lastComment != null)
							activity.sendComment(activity.lastComment.getId(),
									activity.lastComment.getU_id(), "1");
						else
							activity.sendComment(activity.selectedComment
									.getId(),
									activity.selectedComment.getU_id(), "1");
						} else
						{
						// Not replying: no target comment or user, and type "0".
						activity.sendComment(null, null, "0");
						}
					} else
					{
					Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！",
							Toast.LENGTH_SHORT).show();
					}
				}
			return true;
			}
		return false;
		}
	}
