package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the applicant list's refresh (100003) or load-more (100001) state when a page has loaded.
 */
class DetailHandler extends Handler {
	final SendRecruitingDetailActivity activity;

	DetailHandler(SendRecruitingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The screen may be gone; its fields are nulled in onDestroy.
		if (activity.listView == null) {
			return;
		}
		if (msg.what == 100003) {
			activity.listView.stopRefresh();
		} else if (msg.what == 100001) {
			activity.listView.stopLoadMore();
		}
	}
}
