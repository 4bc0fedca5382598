/*
 * Deletes a comment off the UI thread. execute takes three strings, which go in order to
 * ActionService.deleteComment, and the Boolean result comes back on the UI thread. On success the
 * activity is marked for refresh, the comment popup is closed, the topic's comment count drops by
 * one, the selected comment is removed and the list is bound again. On failure the cache's error
 * is reported unless its code is 4, and a delete-failed toast is shown.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;

import java.util.Date;

/**
 * 删除资源
 *
 */
class DeleteCommentTask3 extends AsyncTask {
	final MyTopicDetailActivity activity;

	DeleteCommentTask3(MyTopicDetailActivity myTopicDetailActivity) {
        super();
        activity = myTopicDetailActivity;
    }

	@Override
	protected Object doInBackground(Object[] params) {
		// Each param is copied into a String[], so any element that is not a String makes
		// Arrays.copyOf throw ArrayStoreException.
		return deleteComment(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		showDeleteResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showDeleteResult(Boolean isOk) {
		super.onPostExecute(isOk);
		if (isOk) {
            activity.isRefresh = true;

            activity.deleteResponseView.dismiss();
            // cmnums is stored as a string, so it is parsed, lowered and written back; for example
            // "5" becomes "4".
            activity.topicBean.setCmnums((Integer.parseInt(activity.topicBean.getCmnums()) - 1) + "");
            activity.removeSelectedComment();

            activity.commentAdapter.setComments(activity.comments);
            activity.commentList.setRefreshTime(new Date().toLocaleString());
            activity.commentList.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
		} else {
			// 弹出错误消息
			if (activity.commentCache.errorCode != 4) {
                activity.handleServerError(activity, activity.commentCache.errorCode,
                        activity.commentCache.errorMsg, activity.commentCache.errorDetail, activity.commentCache.errorTag);
			}

			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

	protected Boolean deleteComment(String params[]) {
        return new ActionService(activity.getApplicationContext()).deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
    }
}
