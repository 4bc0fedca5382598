/*
 * Loads one page of published notices in the background and merges it into
 * SendRecruitingListActivity's jobs list, adapter and pull list. Page 1 replaces the rows and
 * stamps the refresh time, and later pages append. A failure steps pageIndex back, turns load-more
 * off and reports the error unless errorCode is 4. The progress overlay appears only while
 * refreshing is set, and it is hidden by the handler on every result.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the user's published notices (params: page, page size).
 */
class FetchPublishedJobsTask extends AsyncTask<String, Void, List<JobOpportunityBean>> {
	final SendRecruitingListActivity activity;

	FetchPublishedJobsTask(SendRecruitingListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		if (activity.refreshing) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected List<JobOpportunityBean> doInBackground(String... params) {
		return activity.jobApi.fetchPublishedJobs(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(List<JobOpportunityBean> list) {
		if (activity.jobApi == null) {
			return;
		}
		// 100005 hides the progress. The next message ends refresh on page 1 or load-more on later
		// pages, both before the data is checked.
		activity.handler.sendEmptyMessage(100005);
		activity.handler.sendEmptyMessage(activity.pageIndex > 1 ? 100001 : 100003);
		if (list != null) {
			if (activity.pageIndex == 1) {
				activity.jobs.clear();
				activity.listView.setRefreshTime(new Date().toLocaleString());
			}
			activity.jobs.addAll(list);
			activity.adapter.notifyDataSetChanged();
			// Load-more stays on only when the page came back full, at least pageSize rows.
			activity.listView.setPullLoadEnable(list.size() >= activity.pageSize);
		} else {
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			activity.listView.setPullLoadEnable(false);
			if (activity.jobApi.errorCode != 4) {
				activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.code,
						activity.jobApi.errorMessage, activity.jobApi.errorExtra);
			}
		}
	}
}
