/*
 * Fetches one page of received invitation letters through the activity's helper and merges it into
 * GetInvitationLetterListActivity's dataList. The whole list and the helper's responseTime then go
 * to the adapter. Every result first hides the first-load progress (100005), then ends refresh or
 * load-more according to pageIndex. Page 1 replaces dataList with the returned list, and later
 * pages append to it.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of received invitation letters (params: page, page size) and merges it into the
 * list.
 */
class LoadListTask extends AsyncTask<String, Void, List<InvitationLetterListBean>> {
	final GetInvitationLetterListActivity activity;

	LoadListTask(GetInvitationLetterListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The progress overlay is shown only while firstLoad is set.
		if (activity.firstLoad) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected List<InvitationLetterListBean> doInBackground(String... params) {
		return activity.helper.fetchReceivedInvites(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(List<InvitationLetterListBean> list) {
		activity.handler.sendEmptyMessage(100005);
		if (list != null) {
			if (activity.pageIndex > 1) {
				activity.handler.sendEmptyMessage(100001);
				activity.dataList.addAll(list);
			} else {
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				// The returned list itself becomes dataList, so later pages are appended to that
				// same object.
				activity.dataList = list;
			}
			// The adapter is handed the whole list again, together with the helper's responseTime.
			activity.adapter.setData(activity.dataList, activity.helper.responseTime);
			activity.adapter.notifyDataSetChanged();
			// A full page keeps load-more on; for example, 4 rows with pageSize 10 turns it off.
			activity.listView.setPullLoadEnable(list.size() >= activity.pageSize);
		} else {
			// On failure the message still ends whichever pull state is running.
			activity.handler.sendEmptyMessage(activity.pageIndex > 1 ? 100001 : 100003);
			if (activity.pageIndex > 1) {
				// The failed page is asked for again next time.
				activity.pageIndex--;
			}
			activity.listView.setPullLoadEnable(false);
			if (activity.helper.errorCode != 4) {
				activity.handleServerError(activity, activity.helper.errorCode, activity.helper.code,
						activity.helper.errorMessage, activity.helper.errorExtra);
			}
		}
	}
}
