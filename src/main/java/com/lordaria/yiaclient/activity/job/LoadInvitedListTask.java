/*
 * Loads one page of shows from jobApi.fetchWaitingShows for WaitInviteActivity and merges it into
 * the list it displays. activity.page decides how the page is used: above 1 it is appended to
 * activity.opportunities, otherwise it replaces that list. Either way the adapter is rebound and
 * activity.handler gets a message that ends the list's indicator. On a null result the list is
 * hidden on page 1, load-more is switched off and jobApi's error is reported.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.PublicMyOpportunityBean;

import java.util.Date;
import java.util.List;

class LoadInvitedListTask extends
		AsyncTask<String, Void, List<PublicMyOpportunityBean>> {
	final WaitInviteActivity activity;

	LoadInvitedListTask(WaitInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	
	}

	@Override
	protected List<PublicMyOpportunityBean> doInBackground(String... params) {
		return fetchInvited(params);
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
			    
		    	// The message is only queued, so the handler runs it on the main looper after the
		    	// rows below have been appended.
		    	activity.handler.sendEmptyMessage(GET_DATA_MORE_SUCCESS);
		    
				for (int i = 0; i < result.size(); i++) {
					activity.opportunities.add(result.get(i));
				}
			} else {
				final int GET_DATA_REFRESH_SUCCESS = 100003;
				activity.listView.setRefreshTime(new Date().toLocaleString());
				
				activity.handler.sendEmptyMessage(GET_DATA_REFRESH_SUCCESS);

				// A refresh swaps in the returned list object, and later pages append into it.
				activity.opportunities = result;
			}
			
			activity.adapter.setOpportunities(activity.opportunities, activity.activityType);
			activity.adapter.notifyDataSetChanged();
			
			// This page's row count is checked against pageSize. With pageSize 10, a page of 10
			// rows keeps load-more enabled, and 7 rows disable it.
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
				// A failed load-more rolls page back by one. For example, a failed page 4 leaves
				// page at 3, the last page that loaded.
				activity.page--;
				activity.listView.setLoadMoreEnabled(false);
			}
	
			activity.listView.setLoadMoreEnabled(false);
	
	
	    	// Error code 4 is not reported. Any other code goes to handleServerError along with
	    	// jobApi's result code, message and detail.
	    	if (activity.jobApi.errorCode != 4) {
	    	    activity.handleServerError(activity, activity.jobApi.errorCode, activity.jobApi.resultCode, activity.jobApi.errorMessage,  activity.jobApi.errorDetail);
	    	}
		}
	}
	
	protected List<PublicMyOpportunityBean> fetchInvited(String... params) {
		return activity.jobApi.fetchWaitingShows(params[0], params[1]);		
	}
}
