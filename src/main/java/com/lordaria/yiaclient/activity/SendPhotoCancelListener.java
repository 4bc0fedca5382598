/*
 * Camera button on the send-photo popup that starts the camera through the popup and then
 * dismisses it.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class SendPhotoCancelListener implements View.OnClickListener {
	final SendPhotoActivity.PhotoPopupWindow dialog;
	final SendPhotoActivity activity;
	SendPhotoCancelListener( SendPhotoActivity.PhotoPopupWindow dialog, SendPhotoActivity activity ) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 用户拍照
		dialog.openCamera();
		dialog.dismiss();
	}
}
