/*
 * Loads one page of shows from jobApi.fetchPendingInvites for WaitInviteActivity and merges it
 * into the shared list. showResult branches on activity.page: above 1 appends to
 * activity.opportunities, otherwise the result replaces it and the refresh time is stamped. The
 * adapter is rebound, load-more is set from the size of this page, and a message to
 * activity.handler ends the list's indicator. A null result rolls page back on later pages and
 * reports jobApi's error.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.PublicMyOpportunityBean;

import java.util.Date;
import java.util.List;

class LoadWaitInvitesTask extends 
		AsyncTask<String, Void, List<PublicMyOpportunityBean>> {
	final WaitInviteActivity activity;

	LoadWaitInvitesTask(WaitInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
	
	}

	@Override
	protected List<PublicMyOpportunityBean> doInBackground(String... params) {
		return fetchInvites(params);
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
			    
		    	// The message is queued, not handled inline, so the handler runs after the rows
		    	// below are appended.
		    	activity.handler.sendEmptyMessage(GET_DATA_MORE_SUCCESS);
		    
				for (int i = 0; i < result.size(); i++) {
					activity.opportunities.add(result.get(i));
				}
			} else {
				final int GET_DATA_REFRESH_SUCCESS = 100003;
				activity.listView.setRefreshTime(new Date().toLocaleString());
				
				activity.handler.sendEmptyMessage(GET_DATA_REFRESH_SUCCESS);

				// A first-page load replaces the list object, and later pages are added into it.
				activity.opportunities = result;
			}
			
			activity.adapter.setOpportunities(activity.opportunities, activity.activityType);
			activity.adapter.notifyDataSetChanged();
			
			// This page's size is compared, not the total list size. With pageSize 10, a page 3
			// of 5 rows (25 in all) turns load-more off.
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
				// A failed load-more drops page by one. For example, a failed page 5 leaves page
				// at 4.
				activity.page--;
				activity.listView.setLoadMoreEnabled(false);
			}
	
			activity.listView.setLoadMoreEnabled(false);
	
	
	    	// Error code 4 is skipped. Any other code is passed to handleServerError with jobApi's
	    	// result code, message and detail.
	    	if (activity.jobApi.errorCode != 4) {
	    	    activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.resultCode, activity.jobApi.errorMessage,  activity.jobApi.errorDetail);
	    	}
		}
	}
	
	protected List<PublicMyOpportunityBean> fetchInvites(String... params) {
		return activity.jobApi.fetchPendingInvites(params[0], params[1]);		
	}
}
