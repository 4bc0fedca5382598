/*
 * Cancel button of the photo picker popup. It only dismisses the popup; neither stored reference
 * is used.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

class PickDialogCancelListener implements View.OnClickListener {
	final SendRecruitingWorkDetailActivity.PhotoPickerPopup dialog;
	final SendRecruitingWorkDetailActivity activity;

	PickDialogCancelListener(SendRecruitingWorkDetailActivity.PhotoPickerPopup dialog, SendRecruitingWorkDetailActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
