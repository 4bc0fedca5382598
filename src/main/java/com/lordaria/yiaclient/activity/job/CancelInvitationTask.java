package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

/**
 * Sends the cancel request: params are join id, reason text and the chosen option tag (or null).
 * On success the screen closes with isRefresh true.
 */
class CancelInvitationTask extends AsyncTask<String, Void, Boolean> {
	final CancelInvitationActivity activity;

	CancelInvitationTask(CancelInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return activity.api.cancelInvite(params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			activity.setResult(1, intent);
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else if (activity.api.errorCode != 4) {
			activity.handleServerError(activity, activity.api.errorCode, activity.api.code,
					activity.api.errorMessage, activity.api.errorExtra);
		} else {
			Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
		}
	}
}
