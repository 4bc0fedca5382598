/*
 * Sends a response to an invitation off the UI thread and reports the outcome on
 * WaitInviteActivity. doInBackground passes the first two string params to jobApi.sendInvite.
 * onPostExecute hands the Boolean to showResult, which reads activity.clickState to choose the
 * success toast. On failure it reads the error fields that jobApi holds from that same call.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

class AcceptInvitationTask extends AsyncTask<String, Void, Boolean> {
	final WaitInviteActivity activity;
	
	AcceptInvitationTask(WaitInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return submitResponse(params);
	}

	@Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
	
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		
		if (result.booleanValue()) {
			if (activity.clickState == 1) {
				Toast.makeText(activity, "接受邀请", Toast.LENGTH_SHORT).show();
			} else if (activity.clickState == 2) {
				Toast.makeText(activity, "拒接邀请", Toast.LENGTH_SHORT).show();
			}
			
			// On success the list is reloaded from the first page, so the changed invitation's
			// state shows up.
			activity.page = 1;
			activity.loadWaitInvite(activity.page, activity.pageSize);
				
		} else if (activity.jobApi.errorCode != 4) {
			Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
			activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.resultCode, activity.jobApi.errorMessage,  activity.jobApi.errorDetail);
		} else if (activity.jobApi.resultCode == 401) {
			Toast.makeText(activity, "招聘已过期", Toast.LENGTH_SHORT).show();
		} else if (activity.jobApi.resultCode == 402) {
			Toast.makeText(activity, "没有被邀请", Toast.LENGTH_SHORT).show();
		} else if (activity.jobApi.resultCode == 403) {
			Toast.makeText(activity, "已取消的邀请无法再次接受邀请", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * At least two params must be passed, or this throws ArrayIndexOutOfBoundsException on the
	 * background thread.
	 */
	protected Boolean submitResponse(String... params) {
		return activity.jobApi.sendInvite(params[0], params[1]);		
	}
}
