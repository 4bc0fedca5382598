/*
 * Checks a phone number with the server in the background. On success it sets the countdown to 60,
 * disables the get-code button and sends message 0 to the activity's handler. On failure it
 * reports the UserEngine's status. Version 4 is turned into field-specific toasts here, and any
 * other version goes to the activity's server-error handler.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.ToastUtil;

class PhoneCheckTask extends AsyncTask<String, Void, Boolean> {
		final YirenRegistSetupOneActivity activity;

		PhoneCheckTask(YirenRegistSetupOneActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return checkPhone(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleCheckResult(result);
		}

		protected Boolean checkPhone(String... params) {
			activity.userEngine = new UserEngine(activity);
			// Only params[0] is sent. The engine is kept on the activity so handleCheckResult can
			// read its status fields afterwards.
			return activity.userEngine.checkPhone(params[0]);
		}

		protected void handleCheckResult(Boolean result) {
			if (result) {
				activity.countdown = 60;
				activity.getCodeButton.setClickable(false);
				activity.handler.sendEmptyMessage(0);
			} else {
				// With version 4, type ids 401 through 405 each get their own toast. Any other id
				// shows nothing.
				if (activity.userEngine.getVersion() != 4)
					activity.handleServerError(activity, activity.userEngine.getVersion(),
							activity.userEngine.getTypeId(), activity.userEngine.getTitle(),
							activity.userEngine.getSubtitle());
				else
					if (activity.userEngine.getTypeId() == 401)
						ToastUtil.showError(activity, "手机格式错误");
					else if(activity.userEngine.getTypeId() == 402)
						ToastUtil.showError(activity, "手机号码已被注册");
					else if(activity.userEngine.getTypeId() == 403)
						ToastUtil.showError(activity, "密码格式不正确");
					else if(activity.userEngine.getTypeId() == 404)
						ToastUtil.showError(activity, "操作异常，请重试");
					else if(activity.userEngine.getTypeId() == 405)
						ToastUtil.showError(activity, "操作过于频繁");
					else if(activity.userEngine.getTypeId() == 406);
			}
		}
	}
