package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

/**
 * Loads the video categories the user has (param: uid) behind the progress overlay, shows their
 * tabs and then sets up the tab fragments.
 */
class VideoCategoryTask extends AsyncTask<String, Void, List<String>> {
	final VideoActivity activity;
	final VideoConfig videoConfig;

	VideoCategoryTask(VideoActivity activity, VideoConfig videoConfig) {
		this.activity = activity;
		this.videoConfig = videoConfig;
	}

	/** Runs the task when the network is up; otherwise tells the user. */
	void executeTask(String... params) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			execute(params);
		} else {
			ToastUtil.showToast(activity, "网络发生异常");
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<String> doInBackground(String... params) {
		return videoConfig.getCategories(params[0]);
	}

	@Override
	protected void onPostExecute(List<String> result) {
		activity.progressLayout.setVisibility(View.GONE);
		if (result == null) {
			if (videoConfig.getErrorCode() != 4) {
				activity.handleServerError(activity, videoConfig.getErrorCode(), videoConfig.getCode(),
						videoConfig.errorTitle, videoConfig.errorSubtitle);
			}
			ToastUtil.showToast(activity, "视频类目加载失败");
			return;
		}
		VideoActivity.access$2000(activity, result);
		activity.initFragments();
	}
}
