/*
 * Click listener that only dismisses the send-photo popup window when its button is pressed.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	
	final SendPhotoActivity.PhotoPopupWindow dialog;
	final SendPhotoActivity activity;
	DismissDialogListener2( SendPhotoActivity.PhotoPopupWindow dialog, SendPhotoActivity activity ) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 用户取消
		dialog.dismiss();
	}
}
