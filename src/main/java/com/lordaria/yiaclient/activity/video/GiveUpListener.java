/*
 * Dialog button handler that discards the current take. It marks the screen as not recording,
 * stops its timer, tears down the recorder and camera, deletes the file at the video path and
 * finishes the screen.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

import com.lordaria.yiaclient.activity.video.helper.VideoUploadHelper;

/**
 * 放弃本段视频: stops recording, deletes the file and closes the screen.
 */
class GiveUpListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	GiveUpListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.notRecording = true;
		activity.mainHandler.removeCallbacks(activity.timerTask);
		if (activity.recorder != null) {
			// stop(true) tells the recorder's listener that the screen forced the stop.
			activity.recorder.stop(true);
			activity.recorder.stopPreview();
			activity.recorder.release();
			activity.recorder = null;
		}
		VideoUploadHelper.remove(activity.videoPath, null);
		activity.activityManager.finishActivity(activity);
	}
}
