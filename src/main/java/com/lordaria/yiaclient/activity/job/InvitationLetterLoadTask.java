/*
 * Fetches one invitation letter for the activity's joinId in the background. On success it stores
 * the letter and posts code 100003 to the activity's handler. On failure it posts 100004 and
 * passes the helper's error details on.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterBean;

class InvitationLetterLoadTask extends AsyncTask {
	final InvitationLetterActivity activity;

	InvitationLetterLoadTask(InvitationLetterActivity activity) {
		this.activity = activity;
	}

	protected InvitationLetterBean fetchLetter(String... params) {
		// The params are ignored; the id comes from activity.joinId.
		return activity.helper.fetchInvite(activity.joinId);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchLetter((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoaded((InvitationLetterBean)result);
	}

	protected void onLoaded(InvitationLetterBean result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.letter = result;
			activity.handler.sendEmptyMessage(100003);
		} else {
			activity.handler.sendEmptyMessage(100004);
			// errorCode 4 skips handleServerError; every other failure code is reported.
			if(activity.helper.errorCode != 4){
				activity.handleServerError(activity, activity.helper.errorCode, activity.helper.code, activity.helper.errorMessage, activity.helper.errorDetail);
			}
		}
	}
}
