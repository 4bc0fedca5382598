/*
 * Loads an InvitationBean for the id passed as the first execute argument, stores it on the
 * activity and then posts InvitationProgressRefresher to update the views.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.os.Handler;

import com.lordaria.client.bean.InvitationBean;

class InvitationProgressLoadTask extends AsyncTask {
	final InvitationProgressActivity activity;

	InvitationProgressLoadTask(InvitationProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Copies into a String[] so that fetchProgress gets one whatever the runtime type of the
		// varargs array.
		return fetchProgress(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		applyProgress((InvitationBean)result);
	}

	protected InvitationBean fetchProgress(String... params) {
		// execute must be given at least one string, or params[0] throws.
		return activity.apiClient.fetchInvitation(params[0]);
	}

	protected void applyProgress(InvitationBean result) {
		activity.invitationBean = result;
		// onPostExecute runs on the main thread, so the new Handler posts the refresh to the main
		// looper after the current message.
		new Handler().post(new InvitationProgressRefresher(this));
	}
}
