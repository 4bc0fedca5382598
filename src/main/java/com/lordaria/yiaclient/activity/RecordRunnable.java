package com.lordaria.yiaclient.activity;

import com.lordaria.client.util.AudioRecorder;

/**
 * Runs on its own thread while a voice comment is recorded: every 200 ms adds 0.2 s to
 * recordSeconds, reads the amplitude and updates the dialog's time and level image on the UI
 * thread. Counting stops at the recorder's maximum length.
 */
class RecordRunnable implements Runnable {
	final LiaobaDetailActivity activity;

	RecordRunnable(LiaobaDetailActivity activity) {
		this.activity = activity;
	}

	private final Runnable updateDialog = new Runnable() {
		@Override
		public void run() {
			if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
				activity.updateDurationText();
				activity.updateVolumeImage();
			}
		}
	};

	@Override
	public void run() {
		LiaobaDetailActivity.recordSeconds = 0;
		while (LiaobaDetailActivity.pendingCount == AudioRecorder.STATE_RECORDING
				&& LiaobaDetailActivity.recordSeconds < AudioRecorder.MAX_DURATION) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			if (LiaobaDetailActivity.pendingCount == AudioRecorder.STATE_RECORDING) {
				LiaobaDetailActivity.recordSeconds += 0.2f;
				LiaobaDetailActivity.recordAmplitude = activity.mediaHelper.getAmplitude();
				activity.runOnUiThread(updateDialog);
			}
		}
	}
}
