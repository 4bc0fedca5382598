package com.lordaria.yiaclient.activity.video;

import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

/**
 * Once the recorder has written the file, the video goes to the upload screen with its length in
 * seconds, and the recording screen closes.
 */
class DelayedFinishTask implements Runnable {
	final VideoRecordingActivity activity;
	final int progress;

	DelayedFinishTask(VideoRecordingActivity activity, int progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void run() {
		ToastUtil.dismissLoading();
		activity.idle = true;
		Intent intent = new Intent(activity, VideoUploadActivity.class);
		intent.putExtra("path", activity.videoPath);
		intent.putExtra("duration", progress);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		activity.activityManager.finishActivity(activity);
	}
}
