/*
 * Uploads photoFile for the cell named by selectedKey while the progress layout is shown. On
 * success the cell shows the decoded file; on failure a toast asks the user to retry.
 */
package com.lordaria.yiaclient.activity.register;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Uploads photoFile as the background of the selected 九宫格 cell (channel = selectedKey).
 */
class SetupFourUploadTask extends AsyncTask<String, Void, Boolean> {
	final RegisterYirenGuideSetupFourActivity activity;

	SetupFourUploadTask(RegisterYirenGuideSetupFourActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The show code is sent from the worker thread; the Handler delivers it on its own thread.
		activity.handler.sendEmptyMessage(100005);
		return activity.helper.uploadImage(activity.photoFile, activity.selectedKey);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.handler.sendEmptyMessage(100006);
		if (result) {
			// Decodes the local file again rather than using a server copy, so the cell shows
			// exactly what was sent.
			activity.showSelectedImage(BitmapFactory.decodeFile(activity.photoFile.getAbsolutePath()));
			Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "上传数据失败，请重新点击上传", Toast.LENGTH_SHORT).show();
		}
	}
}
