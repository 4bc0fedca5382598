/*
 * Handles the save response on the label screen. On success it copies the chosen fee into the
 * cached user info, shows a toast and closes the screen. On failure it shows the server's message
 * only when the status is 4 and the message is non-empty.
 */
package com.lordaria.yiaclient.activity;

import android.text.TextUtils;

import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

class SaveLableResponseListener implements com.android.volley.Response.Listener<String> {

	final ChangeLableActivity changeLableActivity;
	final ActorInfoLoader result;

	SaveLableResponseListener(ChangeLableActivity changeLableActivity,
			ActorInfoLoader result) {
		this.changeLableActivity = changeLableActivity;
		this.result = result;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.log(changeLableActivity.className, response);
		boolean isSuccess = result.isSuccess(response);
		if (isSuccess) {
			if(changeLableActivity.fee!=AppConfig.userInfo.getUfee())
			{
				AppConfig.userInfo.setUfee(changeLableActivity.fee);
			}
			// The toast uses the application context, so it does not depend on the activity
			// finished on the next line.
			ToastUtil.showToast(MyApplication.getAppContext(), "修改成功");
			changeLableActivity.finish();
		} else {
			int resultStatus = result.status;
			String message = result.message;
			if (resultStatus == 4
					&& !TextUtils.isEmpty(message)) {
				ToastUtil.showToast(MyApplication.getAppContext(), message);
			}
		}
	}

}
