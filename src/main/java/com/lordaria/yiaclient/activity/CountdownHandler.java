/*
 * Drives the one-second countdown shown after a verification code is requested, sharing
 * countdownSeconds, the wait text and the get-code button with the phone binding screen.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
	
	final BindPhoneActivity activity;
	
	CountdownHandler(BindPhoneActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Each message 0 decrements the count and schedules the next one a second later. Once the
		// count reaches 0, the next message restores the button, hides the text and resets to 60.
		// Messages with another what do nothing while counting.
		if (activity.countdownSeconds > 0) {
			switch (message.what) {
			case 0:
				activity.countdownSeconds--;
				activity.waitText.setText(activity.countdownSeconds + "秒后重新获取");
				activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
				break;
			default:
				break;
			}
		} else {
			activity.getCodeButton.setVisibility(View.VISIBLE);
			activity.waitText.setVisibility(View.GONE);
			activity.countdownSeconds = 60;
		}
	}

}
