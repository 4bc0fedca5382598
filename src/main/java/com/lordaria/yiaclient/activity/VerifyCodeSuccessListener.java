/*
 * Volley success callback for verifying an entered code. When checkResult accepts the response, it
 * opens ResetPasswordActivity with the phone and code as extras and finishes this activity.
 * Otherwise, for status 4 only, it shows the service's message and clears the code field for
 * re-entry.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class VerifyCodeSuccessListener implements Response.Listener<String> {
	final CheckPhoneActivity activity;
	final String checkCode;

	VerifyCodeSuccessListener(CheckPhoneActivity activity, String checkCode) {
		this.activity = activity;
		this.checkCode = checkCode;
	}

	@Override
	public void onResponse(String response) {
		boolean b = activity.passwordService.checkResult(response);
		if (b) {
			Intent intent = new Intent(activity,
					ResetPasswordActivity.class);
			intent.putExtra("phone", activity.phone);
			intent.putExtra("checkcode", checkCode);
			activity.startActivity(intent);
			activity.finish();
		} else {
			if (4 == activity.passwordService.status) {
				ToastUtil.showText(MyApplication.getAppContext(), activity.passwordService.statusMessage);
				activity.checkCodeEdit.setText("");
			}
		}
	}

}
