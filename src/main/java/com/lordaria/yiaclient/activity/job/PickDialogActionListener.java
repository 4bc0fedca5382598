/*
 * Photo picker popup click handler that calls applyOrientation on the popup's activity and then
 * dismisses the popup. It acts on dialog.activity; the activity field set in the constructor is
 * not read.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

class PickDialogActionListener implements View.OnClickListener{
	final SendRecruitingWorkDetailActivity.PhotoPickerPopup dialog;
	final SendRecruitingWorkDetailActivity activity;

	PickDialogActionListener(SendRecruitingWorkDetailActivity.PhotoPickerPopup dialog, SendRecruitingWorkDetailActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.activity.applyOrientation();
		dialog.dismiss();
	}

}
