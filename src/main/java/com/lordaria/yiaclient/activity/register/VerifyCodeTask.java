/*
 * Submits three parameters to regPhone in the background. On success it stores the constructor's
 * phone value in the activity's code field and moves to step three. Failures are read from the
 * same UserEngine. A version other than 4 goes to the server-error handler. Otherwise types 401,
 * 402 and 404 each show a toast.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.ToastUtil;

/**
	 * 验证码判断线程
	 * 
	 */
	class VerifyCodeTask extends AsyncTask<String, Void, Boolean> {
		final YirenRegistSetupTwoActivity activity;
		final String phone;
		VerifyCodeTask(YirenRegistSetupTwoActivity activity, String phone) {
			this.activity = activity;
			this.phone = phone;
		}
		private UserEngine client;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {
			return verifyCode(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleVerifyResult(result);
		}

		protected Boolean verifyCode(String... params) {
			client = new UserEngine(activity);
			return client.regPhone(params[0], params[1], params[2]);
		}

		protected void handleVerifyResult(Boolean result) {
			if (result) {
				// The saved value comes from the constructor argument, not from the params array.
				activity.code = phone;
				activity.goToStepThree();
			} else {
				if (client.getVersion() != 4)
					activity.handleServerError(activity,
							client.getVersion(), client.getTypeId(),
							client.getTitle(), client.getSubtitle());
				else {
					if(client.getTypeId() == 401)
						ToastUtil.showError(activity, "验证码不正确");
					else if(client.getTypeId() == 404)//操作异常，请重试
						ToastUtil.showError(activity, "操作异常，请重试");
					else if(client.getTypeId() == 402)//验证码已过期，请重新获取
						ToastUtil.showError(activity, "验证码已过期，请重新获取");
				}
			}
		}
	}
