package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.ToastUtil;

class SetupOneRegisterTask extends AsyncTask<String, Void, Boolean> {
		private UserEngine client;
		final YirenRegistSetupOneActivity activity;

		SetupOneRegisterTask(YirenRegistSetupOneActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return registerUser(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleRegisterResult(result);
		}

		protected Boolean registerUser(String... params) {
			client = new UserEngine(activity);
			// Expects three params, passed in order to regPhoneWithCode. The engine is kept for
			// the error branch.
			return client.regPhoneWithCode(params[0], params[1], params[2]);
		}

		protected void handleRegisterResult(Boolean result) {
			// 注册成功
			if (result) {
				activity.goToStepThree();
			} else {
				// With version 4 the engine's own message is shown. When it is null or empty, a
				// fixed text is shown instead.
				if (client.getVersion() != 4)
					activity.handleServerError(activity, client.getVersion(),
							client.getTypeId(), client.getTitle(),
							client.getSubtitle());
				else {
					if(TextUtils.isEmpty(client.errorMessage))
						ToastUtil.showError(activity, "注册失败");
					else {
						ToastUtil.showError(activity, client.errorMessage);
					}
				}
			}
		}
	}
