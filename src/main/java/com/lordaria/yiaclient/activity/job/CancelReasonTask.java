/*
 * Sends a free-text reason for cancelling a join in the background, with no option tag. On success
 * it shows a toast and closes the screen with finishWithResult(true). Error code 4 gets a plain
 * failure toast, and other failures go to handleServerError.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Sends the free-text cancel reason (params: join id, reason). On success the screen closes with
 * isRefresh true.
 */
class CancelReasonTask extends AsyncTask<String, Void, Boolean> {
	final CancelShowReasonActivity activity;

	CancelReasonTask(CancelShowReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is the join id and params[1] the reason; the option slot is always null.
		return activity.api.cancelInvite(params[0], params[1], null);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
			activity.finishWithResult(true);
		} else if (activity.api.errorCode != 4) {
			activity.handleServerError(activity, activity.api.errorCode, activity.api.code,
					activity.api.errorMessage, activity.api.errorExtra);
		} else {
			Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
		}
	}
}
