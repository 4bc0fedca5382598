/*
 * Loads a page of voice posts through the activity's StarAudioEngine, which is created in
 * onPreExecute if absent and then reused. onPostExecute decides between replacing (page 1) and
 * appending by activity.page, not by the params. It takes the engine's user info when there is any
 * and hands both the list and the user info to the adapter. A successful page triggers
 * activity.loadInBackground. A failed one disables pull-to-load and rolls a later page back.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.StarAudioBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the user's voice posts (params: page, pageSize, yuid). Page 1 replaces the
 * list; a loaded page is then cached in the background.
 */
class MyAsyncTask extends AsyncTask<String, Void, List<StarAudioBean>> {
	final StarAudioActivity activity;

	MyAsyncTask(StarAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The engine is built on the UI thread before doInBackground reads it.
		if (activity.dataManager == null) {
			activity.dataManager = new StarAudioEngine(activity.getApplicationContext());
		}
	}

	@Override
	protected List<StarAudioBean> doInBackground(String... params) {
		return activity.dataManager.getStarAudioList(params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(List<StarAudioBean> result) {
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.page == 1) {
			activity.listView.stopRefresh();
			activity.listView.setRefreshTime(new Date().toLocaleString());
			// The list is cleared before the result is checked, so a failed refresh of page 1
			// empties the list and shows the no-data layout.
			activity.audioBeans.clear();
		} else {
			activity.listView.stopLoadMore();
		}
		// A null result from getUserInfo keeps the user info from an earlier load.
		if (activity.dataManager.getUserInfo() != null) {
			activity.userInfo = activity.dataManager.getUserInfo();
		}
		if (result != null) {
			activity.audioBeans.addAll(result);
			// With pageSize 20, a full page of 20 keeps load-more on, while 12 rows turn it off.
			activity.listView.setPullLoadEnable(result.size() >= activity.pageSize);
			activity.loadInBackground();
		} else {
			// A failed page 3 sets page back to 2, so the next load-more retries page 3.
			if (activity.page > 1) {
				activity.page--;
			}
			activity.listView.setPullLoadEnable(false);
		}
		activity.adapter.setData(activity.audioBeans, activity.userInfo);
		activity.adapter.notifyDataSetChanged();
		activity.noDataLayout.setVisibility(activity.audioBeans.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
