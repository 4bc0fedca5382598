/*
 * Uploads photoFile as the background image through imageProcessor, with the progress layout shown
 * during the upload and hidden afterwards.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Uploads the 320x548 photo as the member background image.
 */
class UploadPhotoTask extends AsyncTask<String, Void, Boolean> {
	final RegisterYirenGuideSetupThreeActivity activity;

	UploadPhotoTask(RegisterYirenGuideSetupThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		activity.handler.sendEmptyMessage(100005);
		return activity.imageProcessor.uploadBgImage(activity.photoFile);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.handler.sendEmptyMessage(100006);
		if (result) {
			Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
		} else {
			// The failure text is stored in pendingError as well as shown, so the activity keeps
			// the last error.
			activity.pendingError = "上传数据失败，请重新点击上传";
			Toast.makeText(activity, activity.pendingError, Toast.LENGTH_SHORT).show();
		}
	}
}
