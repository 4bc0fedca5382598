/*
 * Runs when leaving the recording is confirmed. It stops the timer and the recorder, deletes the
 * recorded file, and finishes the screen.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

import com.lordaria.yiaclient.activity.video.helper.VideoUploadHelper;

/**
 * Back while recording, confirmed: the video is given up and the screen closes.
 */
class BackKeyListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	BackKeyListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set before the timer callbacks are removed, so no tick runs as if recording
		// continued.
		activity.notRecording = true;
		activity.mainHandler.removeCallbacks(activity.timerTask);
		// The recorder is stopped, its preview ended and then released, then nulled so later code
		// sees no recorder.
		if (activity.recorder != null) {
			activity.recorder.stop(true);
			activity.recorder.stopPreview();
			activity.recorder.release();
			activity.recorder = null;
		}
		VideoUploadHelper.remove(activity.videoPath, null);
		activity.activityManager.finishActivity(activity);
	}
}
