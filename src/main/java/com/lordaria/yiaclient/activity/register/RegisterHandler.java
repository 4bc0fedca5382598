/*
 * Shows or hides the progress layout on the handler's own thread. what 1 makes it visible, 2 hides
 * it, and any other value is ignored.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows (1) and hides (2) the progress layout while SubmitRegisterTask runs.
 */
class RegisterHandler extends Handler {
	final RegisterYirenGuideSetupTwoActivity activity;

	RegisterHandler(RegisterYirenGuideSetupTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		} else if (msg.what == 2) {
			activity.progressLayout.setVisibility(View.GONE);
		}
	}
}
