/*
 * Receives the outcome codes from InvitationLetterLoadTask on the handler's thread and fills the
 * activity's views on success.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

class InvitationLetterHandler extends Handler {
	final InvitationLetterActivity activity;

	InvitationLetterHandler(InvitationLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100003://获取详情数据成功
			activity.fillData();
			break;
		case 100004://获取详情数据失败
			// Failure is only absorbed here; InvitationLetterLoadTask reports the error itself.
			break;
		}
	}
}
