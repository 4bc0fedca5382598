/*
 * Fetches one page of followed entries for He2SubscribeActivity off the main thread and merges it
 * into the activity's shared state: the subscribes list, page, hasMore and the list view. The
 * activity sets page before running the task. onPreExecute may show the spinner, doInBackground
 * calls dataLoader.loadFollows, and onPostExecute updates the list or rolls the page back on
 * failure, then switches the empty panel.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.yia.yiayule.R;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the user's subscriptions (their followed stars). Page 1 replaces the list,
 * later pages are appended; an empty first page shows the empty panel.
 */
class SubscribeLoader extends BaseAsyncTask<Void, Void, List<Subscribe>> {
	final He2SubscribeActivity activity;

	SubscribeLoader(He2SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The full-screen spinner appears only for a first load with nothing shown yet; a reload
		// while rows are already present relies on the list's own refresh header.
		if (activity.page == 1 && activity.subscribes.isEmpty()) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected List<Subscribe> doInBackground(Void... params) {
		return activity.dataLoader.loadFollows(activity.yuid, activity.page, activity.pageSize);
	}

	@Override
	protected void onPostExecute(List<Subscribe> result) {
		super.onPostExecute(result);
		activity.progressLayout.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// Only a null result counts as failure; a non-null empty list still goes through the
		// success branch.
		if (result != null) {
			if (activity.page == 1) {
				activity.subscribes.clear();
				activity.listView.setRefreshTime(new Date().toLocaleString());
			}
			activity.subscribes.addAll(result);
			activity.adapter.notifyDataSetChanged();
			// A full page means more may follow: with pageSize 20, a page of 20 rows enables
			// load-more and a page of 19 disables it.
			activity.hasMore = result.size() >= activity.pageSize;
			activity.listView.setLoadMoreEnabled(activity.hasMore);
		} else {
			// Lowering page undoes the increment made for this failed page, so the next load-more
			// asks for the same page again; page 1 is never lowered.
			if (activity.page > 1) {
				activity.page--;
			}
			activity.listView.setLoadMoreEnabled(false);
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.show(activity, R.string.net_no_cool);
			} else if (activity.dataLoader.errorCode != 4) {
				activity.handleServerError(activity, activity.dataLoader.errorCode, activity.dataLoader.errorSubCode,
						activity.dataLoader.errorTitle, activity.dataLoader.errorSubtitle);
			}
		}
		// This runs after both outcomes, so a failed first load with nothing in the list still
		// shows the empty panel.
		boolean empty = activity.subscribes.isEmpty();
		activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
