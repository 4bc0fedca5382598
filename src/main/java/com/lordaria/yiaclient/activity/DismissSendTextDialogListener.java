/*
 * Click listener that only dismisses the text-and-image screen's image-source popup when its
 * button is pressed.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class DismissSendTextDialogListener implements View.OnClickListener {
	final SendTextImageActivity.ImageSourcePopup dialog;
	final SendTextImageActivity activity;
	DismissSendTextDialogListener( SendTextImageActivity.ImageSourcePopup dialog, SendTextImageActivity activity ) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
