/*
 * Loads the closed invitation for params[0] through dataManager.fetchClosedInvite and puts its
 * showoff text into ShowReasonActivity.reasonText. onPreExecute shows the progress layout on the
 * UI thread before the fetch starts. showResult hides it before checking the result, so it
 * disappears on failure as well as success. On a null result, any dataManager errorCode other than
 * 4 goes to handleServerError.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

class LoadShowoffTask extends AsyncTask<String, Void, InvitationLetterListBean> {
	final ShowReasonActivity activity;

	LoadShowoffTask(ShowReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected InvitationLetterListBean doInBackground(String... params) {
		return fetchShowoff(params);
	}

	@Override
    protected void onPostExecute(InvitationLetterListBean result) {
        showResult(result);
    }

	protected void showResult(InvitationLetterListBean result) {
		super.onPostExecute(result);

		activity.progressLayout.setVisibility(View.GONE);
		if (result != null) {
			activity.reasonText.setText(result.getShowoff());
		} else {
    		if (activity.dataManager.errorCode != 4) {
    	    	activity.handleServerError(activity, activity.dataManager.errorCode, activity.dataManager.resultCode, activity.dataManager.errorMessage,  activity.dataManager.errorDetail);
    		}
		}

	}

	protected InvitationLetterListBean fetchShowoff(String... params) {
		return activity.dataManager.fetchClosedInvite(params[0]);
	}
}
