/*
 * The second stage of registration. It loads the new user's profile by the activity's userId and
 * stores it in AppConfig.userInfo. Then it finishes the register activity and opens
 * RegisterGuideSetupTwoActivity, passing the activity's source and the string "where". It reaches
 * the activity through the RegisterTask that created it. The ActorApi is kept on that activity so
 * the failure branch can read its status fields.
 */
package com.lordaria.yiaclient.activity.register;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

class RegisterLoginTask extends BaseAsyncTask<Void, Void, UserInfoBean> {
		RegisterLoginTask(RegisterTask registertask) {
			this.registerTask = registertask;
		}
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected UserInfoBean doInBackground(Void... params) {
			return loadUserInfo(params);
		}

		@Override
		protected void onPostExecute(UserInfoBean result) {
			handleUserInfo(result);
		}

		protected UserInfoBean loadUserInfo(Void... params) {
			registerTask.activity.actorApi = new ActorApi(registerTask.activity.getApplicationContext());
			return registerTask.activity.actorApi.fetchUserInfo(registerTask.activity.userId);
		}

		protected void handleUserInfo(UserInfoBean uInfo) {
			// RegisterTask shows the loading toast and starts this task without closing it. So the
			// toast is dismissed here, on both success and failure.
			ToastUtil.dismissLoading();
			if (uInfo != null) {
				AppConfig.userInfo = uInfo;
				// 跳转到下一页
				ActivityStack.getInstance().finishActivity(registerTask.activity);
				TimeFormatter.startActivity(registerTask.activity,
						RegisterGuideSetupTwoActivity.class, registerTask.activity.source,"where");
				registerTask.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				if (registerTask.activity.actorApi.resultCode != 4) {
					registerTask.activity.handleServerError(registerTask.activity, registerTask.activity.actorApi.resultCode,
							registerTask.activity.actorApi.errorCode, registerTask.activity.actorApi.errorHint,
							registerTask.activity.actorApi.errorDetail);
				}
			}
		}
		final RegisterTask registerTask;
	}
