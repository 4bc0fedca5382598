/*
 * Runs the resend countdown one step per message, updating the label until the count reaches zero.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.os.Message;

/**
	 * 重新获取定时器
	 * 
	 */
	class CountdownHandler extends Handler {
		final YirenRegistSetupTwoActivity activity;

		CountdownHandler(YirenRegistSetupTwoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.countdown--;
			// For example, a count of 60 shows 59 and queues message 0 one second later. At zero
			// the label becomes clickable again and nothing more is queued.
			if (activity.countdown > 0) {
				String text = activity.countdown + "秒后重新获取";
				activity.countdownText.setText(text);
				activity.handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				activity.countdownText.setClickable(true);
				activity.countdownText.setText("收不到验证码？");
			}
		}

	}
