/*
 * Runs the applicant page request off the main thread and merges the result into
 * SendRecruitingDetailActivity's shared users list, adapter and pull list. The activity's
 * pageIndex picks the mode: page 1 replaces the rows and stamps the refresh time, and later pages
 * append to them. On failure the page counter steps back and load-more is turned off. Server
 * errors are then reported, unless the api's errorCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.RecruitingBaomingUserBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the notice's applicants (params: page, page size).
 */
class FetchBaomingUsersTask extends AsyncTask<String, Void, List<RecruitingBaomingUserBean>> {
	final SendRecruitingDetailActivity activity;

	FetchBaomingUsersTask(SendRecruitingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<RecruitingBaomingUserBean> doInBackground(String... params) {
		// params[0] is the page and params[1] the page size, both strings, sent with the
		// activity's jobId.
		return activity.jobApi.fetchSignUpUsers(params[0], params[1], activity.jobId);
	}

	@Override
	protected void onPostExecute(List<RecruitingBaomingUserBean> list) {
		// A null users list means the screen was torn down while the request ran, so nothing is
		// touched.
		if (activity.users == null) {
			return;
		}
		// Sent before the data is checked, so the refresh or load-more state ends on both success
		// and failure.
		activity.handler.sendEmptyMessage(activity.pageIndex > 1 ? 100001 : 100003);
		if (list != null) {
			if (activity.pageIndex == 1) {
				activity.users.clear();
				activity.listView.setRefreshTime(new Date().toLocaleString());
			}
			activity.users.addAll(list);
			activity.adapter.notifyDataSetChanged();
			// A short page ends paging: with pageSize 10, a page of 7 rows turns load-more off and
			// a page of 10 keeps it on.
			activity.listView.setPullLoadEnable(list.size() >= activity.pageSize);
		} else {
			if (activity.pageIndex > 1) {
				// A failed page 3 sets pageIndex back to 2. Page 1 is never lowered.
				activity.pageIndex--;
			}
			activity.listView.setPullLoadEnable(false);
			if (activity.jobApi.errorCode != 4) {
				activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.code,
						activity.jobApi.errorMessage, activity.jobApi.errorExtra);
			}
		}
		// Only while the applicant tab is the one shown.
		if (activity.scrollView.getVisibility() != View.VISIBLE) {
			boolean empty = activity.users.size() == 0;
			activity.stateLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		}
	}
}
