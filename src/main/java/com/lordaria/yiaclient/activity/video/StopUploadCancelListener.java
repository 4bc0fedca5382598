package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

import com.lordaria.yiaclient.activity.video.helper.VideoUploadHelper;

/**
 * Does not upload: the recording is deleted and the screen is ready to record again.
 */
class StopUploadCancelListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	StopUploadCancelListener(VideoRecordingActivity activity) {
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
