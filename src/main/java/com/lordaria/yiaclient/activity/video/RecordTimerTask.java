package com.lordaria.yiaclient.activity.video;

import java.util.Locale;

/**
 * Once a second while recording: shows the elapsed time in the title and on the progress bar,
 * and at the 15 minute limit stops and asks whether to upload.
 */
class RecordTimerTask implements Runnable {
	final VideoRecordingActivity activity;

	RecordTimerTask(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int seconds = activity.recordSeconds;
		activity.titleText.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
		activity.progressBar.setSecondaryProgress(seconds);
		activity.progressBar.setProgress(seconds + 10);
		activity.recordProgress = seconds;
		if (seconds >= 15 * 60) {
			activity.showUploadDialog();
		} else {
			activity.recordSeconds++;
			activity.mainHandler.postDelayed(this, 1000);
		}
	}
}
