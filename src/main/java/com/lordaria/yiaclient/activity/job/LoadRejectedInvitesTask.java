/*
 * Loads one page of shows from jobApi.fetchCompletedShows for WaitInviteActivity and merges it
 * into the displayed list. When activity.page is above 1 the rows are appended to
 * activity.opportunities; otherwise the result becomes the list. The adapter is rebound, the
 * load-more switch is set from the page size, and a message posted to activity.handler ends the
 * list's indicator. On a null result, page is stepped back on later pages and jobApi's error is
 * reported.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.PublicMyOpportunityBean;

import java.util.Date;
import java.util.List;

class LoadRejectedInvitesTask extends
		AsyncTask<String, Void, List<PublicMyOpportunityBean>> {
	final WaitInviteActivity activity;

	LoadRejectedInvitesTask(WaitInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	
	}

	@Override
	protected List<PublicMyOpportunityBean> doInBackground(String... params) {
		return fetchRejected(params);
	}

	@Override
    protected void onPostExecute(List<PublicMyOpportunityBean> result) {
        showResult(result);
    }
	
	protected void showResult(List<PublicMyOpportunityBean> result) {
		super.onPostExecute(result);
		
		if (result != null) {
			if (activity.page > 1) {
		    	final int GET_DATA_MORE_SUCCESS = 100001;
			    
		    	// Posting only queues the message, so the handler sees it after this method has
		    	// appended the rows and returned.
		    	activity.handler.sendEmptyMessage(GET_DATA_MORE_SUCCESS);
		    
				for (int i = 0; i < result.size(); i++) {
					activity.opportunities.add(result.get(i));
				}
			} else {
				final int GET_DATA_REFRESH_SUCCESS = 100003;
				activity.listView.setRefreshTime(new Date().toLocaleString());
				
				activity.handler.sendEmptyMessage(GET_DATA_REFRESH_SUCCESS);

				// The refreshed list object is kept, and following pages are appended into it.
				activity.opportunities = result;
			}
			
			activity.adapter.setOpportunities(activity.opportunities, activity.activityType);
			activity.adapter.notifyDataSetChanged();
			
			// This page's size is checked, not the total list size. With pageSize 10, a page of
			// 10 rows leaves load-more on, and 7 rows switch it off.
			if (result.size() < activity.pageSize) {
				activity.listView.setLoadMoreEnabled(false);
			} else {
				activity.listView.setLoadMoreEnabled(true);
			}
			
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			if (activity.page == 1)
				activity.listView.setVisibility(View.GONE);
	
			if (activity.page > 1) {
				// A failed load-more steps page back by one. For example, a failed page 2 returns
				// page to 1, so the list still matches the pages actually loaded.
				activity.page--;
				activity.listView.setLoadMoreEnabled(false);
			}
	
			activity.listView.setLoadMoreEnabled(false);
	
	    	// Code 4 gets no report. All other codes reach handleServerError with the stored
	    	// result code, message and detail.
	    	if (activity.jobApi.errorCode != 4) {
	    	    activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.resultCode, activity.jobApi.errorMessage,  activity.jobApi.errorDetail);
	    	}
		}
	}

	protected List<PublicMyOpportunityBean> fetchRejected(String... params) {
		return activity.jobApi.fetchCompletedShows(params[0], params[1]);		
	}
}
