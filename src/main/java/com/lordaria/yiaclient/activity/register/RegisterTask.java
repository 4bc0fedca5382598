/*
 * Submits a RegisterBean in the background and treats the returned string as the new user id. A
 * null id is a failure: the loading toast closes and the UserEngine status is reported as a dialog
 * or a toast. A non-null id marks the app as logged in, saves the login, broadcasts the
 * login-success action and starts RegisterLoginTask, which then dismisses the loading toast.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Intent;

import com.lordaria.client.api.StartupChecker;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
	 * 用户注册线程
	 * 
	 */
	class RegisterTask extends BaseActivity.BaseAsyncTask<RegisterBean, String> {
		final RegisterActivity activity;

		RegisterTask(RegisterActivity activity) {
			// BaseAsyncTask is an inner class of BaseActivity, so the activity is also the outer
			// instance.
			activity.super();
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			ToastUtil.showLoading(activity, "正在发送数据...");
		}

		@Override
		protected String doInBackground(RegisterBean... params) {
			return submitRegister(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleRegisterResponse(result);
		}

		protected String submitRegister(RegisterBean... rb) {
			activity.userEngine = new UserEngine(activity);
			return activity.userEngine.register(rb[0]);
		}

		protected void handleRegisterResponse(String result) {
			// userId is written before the null check, so a failed attempt also clears any earlier
			// id on the activity.
			activity.userId = result;
			LogUtil.debug("bb", activity.userId);
			if (activity.userId == null) {
				ToastUtil.dismissLoading();
				// With version 4, types 401 to 405 each get their own toast. Any other type gets a
				// generic failure toast.
				if (activity.userEngine.getVersion() != 4)
					activity.handleServerError(activity, activity.userEngine.getVersion(),
							activity.userEngine.getTypeId(), activity.userEngine.getTitle(),
							activity.userEngine.getSubtitle());
				else
					if(activity.userEngine.getTypeId() == 401){
						ToastUtil.showError(activity, "邮箱格式错误");
					}
					else if(activity.userEngine.getTypeId() == 402)
						ToastUtil.showError(activity, "密码格式错误");
					else if(activity.userEngine.getTypeId() == 403)
						ToastUtil.showError(activity, "昵称长度在4-30占位符之间");
					else if(activity.userEngine.getTypeId() == 404)
						ToastUtil.showError(activity, "该邮箱已注册");
					else if(activity.userEngine.getTypeId() == 405)
						ToastUtil.showError(activity, "昵称已存在");
					else
						ToastUtil.showError(activity, "注册失败");
			} else {
				AppConfig.uid = activity.userId;
				AppConfig.isLogin = true;
				new StartupChecker(activity).saveLoginInfo(activity, activity.userId);
				activity.sendBroadcast(new Intent("com.lordaria.client.loginsuccess"));
				// 拉取用户资料
				RegisterLoginTask task = new RegisterLoginTask(this);
				task.executeProxy(activity);
			}
		}
	}
