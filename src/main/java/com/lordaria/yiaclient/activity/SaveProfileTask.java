package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.Toast;

import com.lordaria.client.task.BaseAsyncTask;

import java.util.Map;

/**
 * Uploads the changed profile fields in one request; success shows the upload-done dialog.
 */
class SaveProfileTask extends BaseAsyncTask<Map, Void, Boolean> {
	final GziliaoActivity activity;

	SaveProfileTask(GziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Boolean doInBackground(Map... params) {
		return activity.dataLoader.saveUserInfo((Map<String, Object>) params[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.loadingLayout.setVisibility(View.GONE);
		if (result) {
			activity.dataChanged = true;
			activity.showUploadSuccessDialog();
		} else {
			Toast.makeText(activity, "上传资料失败", Toast.LENGTH_SHORT).show();
		}
	}
}
