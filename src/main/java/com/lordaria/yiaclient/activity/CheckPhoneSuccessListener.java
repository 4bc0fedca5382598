/*
 * Volley success callback for the code request. It makes the get-code button clickable again and
 * starts the activity's countdown when checkResult accepts the response. Otherwise it shows the
 * service's status message, but only when status is 4.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class CheckPhoneSuccessListener implements Response.Listener<String> {

	final CheckPhoneActivity activity;

	CheckPhoneSuccessListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.getCodeButton.setClickable(true);
		boolean b = activity.passwordService.checkResult(response);
		if (b) {
			activity.startCountdown();
		} else {
			if (4 == activity.passwordService.status) {
				ToastUtil.showText(MyApplication.getAppContext(), activity.passwordService.statusMessage);
			}
		}
	}

}
