package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

/**
 * Recording stopped by leaving the screen: uploads it and closes the screen.
 */
class PauseUploadConfirmListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	PauseUploadConfirmListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.notRecording = true;
		activity.uploadAndFinish();
	}
}
