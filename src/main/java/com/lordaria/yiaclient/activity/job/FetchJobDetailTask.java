/*
 * Fetches the notice for the activity's jobId in the background, then stores it as the activity's
 * job and redraws the detail tab through updateDetailViews. A null result goes to
 * handleServerError unless errorCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

/**
 * Loads the notice's detail once and shows it on the detail tab.
 */
class FetchJobDetailTask extends AsyncTask<Void, Void, JobOpportunityBean> {
	final SendRecruitingDetailActivity activity;

	FetchJobDetailTask(SendRecruitingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JobOpportunityBean doInBackground(Void... params) {
		return activity.jobApi.fetchJob(activity.jobId);
	}

	@Override
	protected void onPostExecute(JobOpportunityBean job) {
		// The result is dropped once jobApi has been cleared on the activity.
		if (activity.jobApi == null) {
			return;
		}
		if (job != null) {
			activity.job = job;
			activity.updateDetailViews();
		} else if (activity.jobApi.errorCode != 4) {
			activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.code,
					activity.jobApi.errorMessage, activity.jobApi.errorExtra);
		}
	}
}
