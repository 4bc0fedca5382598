/*
 * Dismisses the dialog it was built with on any click and writes nothing to the target text.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the picker dialog and leaves the text unchanged.
 */
class CancelClickListener implements View.OnClickListener {
	final RegisterYirenGuideSetupTwoActivity activity;
	final Dialog dialog;

	CancelClickListener(RegisterYirenGuideSetupTwoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
