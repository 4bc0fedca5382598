/*
 * Dialog button handler that runs the same discard steps as the stop-cancel handler (reset UI,
 * delete the file, restore orientation), then opens the upload list for mp4.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.DialogInterface;

import com.lordaria.yiaclient.activity.video.helper.VideoUploadHelper;

import com.lordaria.yiaclient.activity.music.UploadListActivity;

/**
 * Gives up the running recording and opens the upload list.
 */
class UploadListConfirmListener implements DialogInterface.OnClickListener {
	final VideoRecordingActivity activity;

	UploadListConfirmListener(VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.notRecording = true;
		activity.resetRecordUi();
		VideoUploadHelper.remove(activity.videoPath, null);
		activity.idle = true;
		activity.applyOrientation();
		// The recording screen is not finished here, unlike in the give-up handler, so it stays
		// beneath the list.
		android.content.Intent intent = new android.content.Intent(activity, UploadListActivity.class);
		intent.putExtra("type", "mp4");
		activity.startActivity(intent);
	}
}
