/*
 * Uploads the send-photo screen's chosen images to an album in the background, showing a progress
 * dialog meanwhile. Success closes the screen in a way set by AppConfig.sendPhotoMode and posts a
 * refresh event. Failure sends server errors to the activity's handler or shows an alert for a
 * 404.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

import de.greenrobot.event.EventBus;

/**
 * 上传图片到专辑
 */
class UploadPhotoTask extends BaseActivity.BaseAsyncTask {
	
	final SendPhotoActivity activity;
	
	UploadPhotoTask( SendPhotoActivity activity ) {
		// BaseAsyncTask is an inner class of BaseActivity, so the activity is passed as its
		// enclosing instance.
		activity.super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The task must be started with a String[] holding at least two values, or the cast or the
		// indexing below fails.
		return uploadPhotos((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleUploadResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		// 弹出等待框
		ToastUtil.showProgressDialog(activity, "\u8bf7\u7b49\u5f85\uff0c\u6b63\u5728\u4e0a\u4f20...");
	}

	protected Boolean uploadPhotos(String ...params) {
		// The first two parameters are passed in order, after the image items are prepared into
		// files.
		return activity.dataService.upload(AlbumUtils.prepareImages(activity.imageItems, activity), params[0], params[1]);
	}

	protected void handleUploadResult(Boolean success) {
		ToastUtil.dismissProgressDialog();
		if (success) {
			// 成功,刷新相册
			if (AppConfig.sendPhotoMode == 0) {
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				activity.setResult(22, intent);
				activity.finish();
				activity.overridePendingTransition(
						R.anim.tran_pre_in, R.anim.tran_pre_out);
			}else if (AppConfig.sendPhotoMode == 1) {
				ActivityStack.getInstance().finishActivity(activity);
				activity.overridePendingTransition(
						R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			ToastUtil.showToast(activity.getApplicationContext(), "\u4e0a\u4f20\u56fe\u7247\u6210\u529f");
			// The "fresh" event on the default EventBus lets subscribers reload their content
			// after any successful upload.
			EventBus.getDefault().post("fresh");
			
		} else {
			// Error types other than 4 go to handleServerError with the service's code, message
			// and data.
			if (activity.dataService.getErrorType() != 4) {
				activity.handleServerError(activity, activity.dataService.getErrorType(), activity.dataService.getErrorCode(), activity.dataService.getErrorMessage(), activity.dataService.getErrorData());
			}else {
				// Within type 4, only code 404 shows an alert dialog; other codes show nothing.
				if (activity.dataService.getErrorCode() == 404) {
					ToastUtil.showAlertDialog(activity, "\u6e29\u99a8\u63d0\u793a", "\u76f8\u518c\u4e0d\u5b58\u5728");
				}
			}
		}
	}

}
