/*
 * Main-thread receiver for the scan result. A message with what 1 carries the video list, which
 * replaces the screen's list and gets a fresh adapter on the list view.
 */
package com.lordaria.yiaclient.activity.video;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.video.a.VideoAdapter;
import com.lordaria.yiaclient.activity.video.b.VideoItem;

import java.util.List;

/**
 * Shows the list a scan found (what 1) and closes the loading notice.
 */
class ScanHandler extends Handler {
	final ImportVideoActivity activity;

	ScanHandler(ImportVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Other message codes are dropped, and so is a result that arrives after the list view
		// reference is null.
		if (msg.what != 1 || activity.importVideoListView == null) {
			return;
		}
		ToastUtil.dismissLoading();
		activity.videoList = (List<VideoItem>) msg.obj;
		activity.videoAdapter = new VideoAdapter(activity, activity.videoList);
		activity.importVideoListView.setAdapter(activity.videoAdapter);
	}
}
