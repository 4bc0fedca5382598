/*
 * Sends a nickname update through a new UserEngine stored on the activity, then finishes
 * registration when the engine returns a non-empty string.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.ToastUtil;

class NicknameCheckTask extends AsyncTask<String, Void, String> {
		final YirenRegistSetupThreeActivity activity;

		NicknameCheckTask(YirenRegistSetupThreeActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			return updateNickname(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleNicknameResult(result);
		}

		protected String updateNickname(String... params) {
			activity.userEngine = new UserEngine(activity.getApplicationContext());
			return activity.userEngine.registerUserImage(params[0], params[1]);
		}

		protected void handleNicknameResult(String result) {
			// A null or empty result is a failure. A version other than 4 goes to the server-error
			// handler. Version 4 maps type 401 to a bad-format toast and 402 to a name-taken
			// toast. Other types show nothing.
			if(TextUtils.isEmpty(result)) {
				if (activity.userEngine.getVersion() != 4) {
					activity.handleServerError(activity, activity.userEngine.getVersion(),
							activity.userEngine.getTypeId(),activity.userEngine.getTitle(),
							activity.userEngine.getSubtitle());
				}else
				if(activity.userEngine.getTypeId() == 401)
					ToastUtil.showError(activity, "昵称格式有误");
				else if(activity.userEngine.getTypeId()==402)
					ToastUtil.showError(activity, "昵称已被使用");
			} else {
				activity.finishRegistration();
			}
		}
	}
