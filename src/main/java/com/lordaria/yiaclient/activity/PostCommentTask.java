/*
 * Posts a comment or reply off the main thread through dataFetcher.postComment. It passes musicId,
 * userId and commentType, the target id from the constructor, and three strings from execute's
 * params. Afterwards it always leaves reply mode, clears lastComment and resets the input box. On
 * success it reloads through onRefresh; on failure it toasts and hands error codes other than 4 to
 * handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
* 发布评论
*/
class PostCommentTask extends BaseAsyncTask
	{
	final MusicCommentActivity activity;

	PostCommentTask(MusicCommentActivity activity, String str)
		{
		this.activity = activity;
		targetId = str;
		}

	@Override
	protected Object doInBackground(Object aobj[])
		{
		// Copying into a String[] lets execute take plain Object arguments; at least three are
		// needed because postInBackground reads as[0] to as[2].
		return postInBackground(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
		}

	@Override
	protected void onPostExecute(Object obj)
		{
		onCommentPosted((Boolean) obj);
		}

	protected Boolean postInBackground(String as[])
		{
		boolean flag = activity.dataFetcher.postComment(
				activity.musicId, activity.userId, activity.commentType,
				targetId, "", "",
				activity.getApplicationContext(), as[0], as[1], as[2]);
		return Boolean.valueOf(flag);
		}

	protected void onCommentPosted(Boolean result)
		{
		super.onPostExecute(result);
		activity.isReplyView = false;
		if (result.booleanValue())
			{
			activity.onRefresh();
			ToastUtil.showMessage(activity.getApplicationContext(), "评论成功");
			} else
			{
			if (activity.dataFetcher.errorCode != 4)
				{
				activity.handleServerError(activity,
						activity.dataFetcher.errorCode,
						activity.dataFetcher.errorType,
						activity.dataFetcher.errorTitle,
						activity.dataFetcher.errorSubtitle);
				}
			ToastUtil.showMessage(activity.getApplicationContext(), "评论失败");
			}
		// Reset whatever the outcome, so the next send is a top-level comment unless reply is
		// chosen again.
		activity.lastComment = null;
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
		    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
		            .hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
		}
		}
	/**
	 * Passed unchanged as the target argument of postComment.
	 */
	final String targetId;

	}
