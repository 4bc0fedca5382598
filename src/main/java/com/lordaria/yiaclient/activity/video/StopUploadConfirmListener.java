/*
 * Dialog button handler that passes the stopped take to the screen's upload-and-finish step.
 * Unlike the pause variant, it leaves notRecording unchanged.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

/**
 * Uploads the stopped recording and closes the screen.
 */
class StopUploadConfirmListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	StopUploadConfirmListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadAndFinish();
	}
}
