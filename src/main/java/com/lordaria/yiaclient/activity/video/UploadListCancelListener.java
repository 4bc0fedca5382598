/*
 * Dialog button handler whose only effect is dismissing the dialog. The recording screen's fields
 * and recorder are left untouched.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

/**
 * Keeps recording; only the dialog closes.
 */
class UploadListCancelListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	UploadListCancelListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
