/*
 * Runs one of two registration calls, depending on which constructor built the task. The phone
 * flow calls regPhoneWithCode with three parameters. The guide flow calls checkAsname with two.
 * Each constructor sets one of activity and guideActivity and nulls the other. Both methods check
 * guideActivity to choose the branch, so the request and the follow-up screen always match.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

class SetupOneRegisterTask extends AsyncTask<String, Void, Boolean> {
		private UserEngine client;
		final YirenRegistSetupOneActivity activity;

		/** Set instead of activity by the email flow: there the task checks nickname and email. */
		final RegisterYirenGuideSetupOneActivity guideActivity;

		SetupOneRegisterTask(YirenRegistSetupOneActivity activity) {
			this.activity = activity;
			this.guideActivity = null;
		}

		SetupOneRegisterTask(RegisterYirenGuideSetupOneActivity guideActivity) {
			this.activity = null;
			this.guideActivity = guideActivity;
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
			if (guideActivity != null) {
				client = new UserEngine(guideActivity);
				// The guide activity then holds this same engine instance in registerHelper.
				guideActivity.registerHelper = client;
				// params: nickname, email
				return client.checkAsname(params[0], params[1]);
			}
			client = new UserEngine(activity);
			return client.regPhoneWithCode(params[0], params[1], params[2]);
		}

		protected void handleRegisterResult(Boolean result) {
			// host is whichever activity is set, so dialogs and toasts attach to the screen that
			// started the task.
			BaseActivity host = guideActivity != null ? guideActivity : activity;
			// 注册成功
			if (result) {
				if (guideActivity != null) guideActivity.goToSetupTwo();
				else activity.goToStepThree();
			} else {
				if (client.getVersion() != 4)
					host.handleServerError(host, client.getVersion(),
							client.getTypeId(), client.getTitle(),
							client.getSubtitle());
				else {
					// For version 4, the engine's errorMessage is shown when it is non-empty.
					// Otherwise a generic failure toast is shown.
					if(TextUtils.isEmpty(client.errorMessage))
						ToastUtil.showError(host, "注册失败");
					else {
						ToastUtil.showError(host, client.errorMessage);
					}
				}
			}
		}
	}
