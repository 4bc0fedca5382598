package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Ends the list's refresh (100003) or load-more (100001) state and hides the first-load progress
 * (100005) when a page of published notices has loaded.
 */
class PublishedJobsHandler extends Handler {
	final SendRecruitingListActivity activity;

	PublishedJobsHandler(SendRecruitingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100003:
			activity.listView.stopRefresh();
			break;
		case 100001:
			activity.listView.stopLoadMore();
			break;
		case 100005:
			activity.progressLayout.setVisibility(View.GONE);
			break;
		}
	}
}
