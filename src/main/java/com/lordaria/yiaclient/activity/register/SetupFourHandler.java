/*
 * Shows or hides the upload progress layout on the handler's thread, so the worker thread can send
 * these codes. Any other what value is ignored.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 100005 shows and 100006 hides the upload progress layout; SetupFourUploadTask sends them.
 */
class SetupFourHandler extends Handler {
	final RegisterYirenGuideSetupFourActivity activity;

	SetupFourHandler(RegisterYirenGuideSetupFourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100005) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		} else if (msg.what == 100006) {
			activity.progressLayout.setVisibility(View.GONE);
		}
	}
}
