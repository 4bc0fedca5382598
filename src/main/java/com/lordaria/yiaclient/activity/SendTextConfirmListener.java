/*
 * Camera button on the text-and-image popup that calls the activity's takePhoto and then dismisses
 * the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class SendTextConfirmListener implements View.OnClickListener {
	final SendTextImageActivity.ImageSourcePopup dialog;
	final SendTextImageActivity activity;
	SendTextConfirmListener( SendTextImageActivity.ImageSourcePopup dialog, SendTextImageActivity activity ){
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.activity.takePhoto();
		dialog.dismiss();
	}
}
