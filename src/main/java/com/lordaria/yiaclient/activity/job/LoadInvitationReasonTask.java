/*
 * Loads the closed invitation for params[0] through dataManager.fetchClosedInvite and shows its
 * reason on ShowCancelInvitationReasonActivity. On success the bean is stored in
 * activity.invitation before updateReasonViews runs, so that method sees the new value. On a null
 * result, any dataManager errorCode other than 4 goes to handleServerError.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterListBean;

class LoadInvitationReasonTask extends
		AsyncTask<String, Void, InvitationLetterListBean> {
	final ShowCancelInvitationReasonActivity activity;

	LoadInvitationReasonTask(ShowCancelInvitationReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected InvitationLetterListBean doInBackground(String... params) {
		return fetchReason(params);
	}

	@Override
	protected void onPostExecute(InvitationLetterListBean result) {
		showResult(result);
	}

	protected void showResult(InvitationLetterListBean result) {
		super.onPostExecute(result);

		if (result != null) {
			activity.invitation = result;
			activity.updateReasonViews();
		} else {
			if (activity.dataManager.errorCode != 4) {
				activity.handleServerError(activity,
						activity.dataManager.errorCode,
						activity.dataManager.resultCode,
						activity.dataManager.errorMessage, activity.dataManager.errorDetail);
			}
		}
	}

	protected InvitationLetterListBean fetchReason(String... params) {
		return activity.dataManager.fetchClosedInvite(params[0]);
	}
}
