/*
 * Uploads a chosen avatar file on a background thread. On success it shows the given bitmap with
 * rounded corners in the activity's portrait view. uploadAvatar stores a fresh UserEngine on the
 * activity, and handleUploadResult reads that same engine's status fields when the upload fails.
 */
package com.lordaria.yiaclient.activity.register;

import android.graphics.Bitmap;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.io.File;

class AvatarUploadTask extends BaseActivity.BaseAsyncTask<File, Boolean> {
		final RegisterGuideSetupOneActivity activity;
		final Bitmap bitmap;

		AvatarUploadTask(RegisterGuideSetupOneActivity activity, Bitmap bitmap) {
			// BaseAsyncTask is an inner class of BaseActivity, so the activity must also serve as
			// the outer instance.
			activity.super();
			this.activity = activity;
			this.bitmap = bitmap;
		}

		@Override
		protected Boolean doInBackground(File... src) {
			return uploadAvatar(src);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleUploadResult(result);
		}


		protected Boolean uploadAvatar(File... src) {
			activity.imageLoader = new UserEngine(activity.getApplicationContext());
			// Only src[0] is uploaded, so at least one file must be passed to execute.
			return activity.imageLoader.uploadAvatar(src[0]);
		}

		protected void handleUploadResult(Boolean result) {
			if (result) {
				activity.userPortraitImg.setImageBitmap(BitmapUtil2.roundBitmap(bitmap, 8));
			} else {
				// The server-error handler runs only when the version is not 4. The failure toast
				// shows in every case.
				if (activity.imageLoader.getVersion() != 4)
					activity.handleServerError(activity, activity.imageLoader.getVersion(),
							activity.imageLoader.getTypeId(), activity.imageLoader.getTitle(),
							activity.imageLoader.getSubtitle());

				ToastUtil.showMessage(activity.getApplicationContext(), "上传头像失败");
			}
		}
	}
