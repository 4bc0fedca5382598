package com.lordaria.yiaclient.activity.video;

/**
 * Two seconds after a tap on the shoot button it may be tapped again.
 */
class DelayedPostTask implements Runnable {
	final VideoRecordingActivity activity;

	DelayedPostTask(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.canShoot = true;
	}
}
