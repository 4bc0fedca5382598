package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

import com.lordaria.yiaclient.activity.video.helper.VideoUploadHelper;

/**
 * Recording stopped by leaving the screen, not uploaded: it is deleted and the screen reset.
 */
class PauseUploadCancelListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	PauseUploadCancelListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.notRecording = true;
		activity.resetRecordUi();
		VideoUploadHelper.remove(activity.videoPath, null);
		activity.idle = true;
		activity.applyOrientation();
	}
}
