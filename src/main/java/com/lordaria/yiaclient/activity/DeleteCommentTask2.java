/*
 * Deletes one comment off the main thread through actionApi.deleteComment, using the first string
 * passed to execute as the comment id. On success it sets result code 12 with comment_theme=true
 * and posts "fresh" on EventBus so subscribers reload comments. It then finishes the activity
 * through ActivityStack and plays the back transition. On failure it shows a toast and hands
 * actionApi's error fields to handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
* 异步任务删除评论
*/
class DeleteCommentTask2 extends AsyncTask
	{
	final MusicCommentActivity activity;

	DeleteCommentTask2(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	protected Object doInBackground(Object aobj[])
		{
		return deleteInBackground((String[]) aobj);
		}

	@Override
	protected void onPostExecute(Object obj)
		{
		onCommentDeleted((Boolean) obj);
		}

	@Override
	protected void onPreExecute()
		{
		super.onPreExecute();
		}

	protected void onCommentDeleted(Boolean result)
		{
		super.onPostExecute(result);
		if (result.booleanValue())
			{
			/* 通知刷新评论列表数据 */
			Intent intent = new Intent();
			
			intent.putExtra("comment_theme", true);
		    activity.setResult(12, intent);
			EventBus.getDefault().post("fresh");
			ActivityStack.getInstance().finishActivity(activity);
			ToastUtil.showMessage(activity, "删除成功");

			activity.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return;
			}
		ToastUtil.showMessage(activity, "删除失败");
		// Error code 4 skips the shared error handler, so only the failure toast appears.
		if (activity.actionApi.errorCode != 4)
			{
			activity.handleServerError(activity,
					activity.actionApi.errorCode, activity.actionApi.errorType,
					activity.actionApi.errorTitle,
					activity.actionApi.errorSubtitle);
			}
		}

	protected Boolean deleteInBackground(String as[])
		{
		boolean flag = activity.actionApi.deleteComment(as[0]);
		return Boolean.valueOf(flag);
		}

	}
