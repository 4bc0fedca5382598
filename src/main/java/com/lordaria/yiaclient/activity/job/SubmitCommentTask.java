/*
 * Sends a rating off the main thread and reports back on the CommentInvitationActivity that
 * started it. The background step uses the activity's userType to choose the company rating or the
 * joint rating, passing the six params in order. The result step does one of three things: on
 * success it returns a refresh result and closes the screen; on errorCode 4 it shows a failure
 * toast; on any other code it passes the helper's error fields to handleServerError.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

/**
 * Sends the rating: params are join id, level, the three scores and the text. A company ("qiye")
 * rates the artist; anyone else rates the company.
 */
class SubmitCommentTask extends AsyncTask<String, Void, Boolean> {
	final CommentInvitationActivity activity;

	SubmitCommentTask(CommentInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... p) {
		// Calling equals on the literal means a null userType takes the rateTogether branch
		// without throwing.
		if ("qiye".equals(activity.userType)) {
			return activity.helper.rateCompany(p[0], p[1], p[2], p[3], p[4], p[5]);
		}
		return activity.helper.rateTogether(p[0], p[1], p[2], p[3], p[4], p[5]);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra("isRefresh", true);
			// Result code 1 with isRefresh true lets the calling screen know it should reload once
			// this one closes.
			activity.setResult(1, data);
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else if (activity.helper.errorCode != 4) {
			activity.handleServerError(activity, activity.helper.errorCode, activity.helper.code,
					activity.helper.errorMessage, activity.helper.errorExtra);
		} else {
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
	}
}
