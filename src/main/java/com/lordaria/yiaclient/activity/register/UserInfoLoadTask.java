/*
 * Loads the current user's profile in the background, stores it as AppConfig.userInfo and then
 * calls the activity's gotoSetupTwo.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;

class UserInfoLoadTask extends BaseAsyncTask<String, Void, UserInfoBean>{
		final RegisterGuideSetupOneActivity activity;

		UserInfoLoadTask(RegisterGuideSetupOneActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected UserInfoBean doInBackground(String... params) {
			return fetchUserInfo(params);
		}
		
		@Override
		protected void onPostExecute(UserInfoBean result) {
			handleUserInfo(result);
		}
		
		protected UserInfoBean fetchUserInfo(String...params){
			// The ActorApi is stored on the activity so handleUserInfo can read its status after
			// the call.
			activity.userHelper = new ActorApi(activity);
			// Reads the global AppConfig.uid. The params are ignored.
			return activity.userHelper.fetchUserInfo(AppConfig.uid);
		}
		
		protected void handleUserInfo(UserInfoBean user){
			if(user != null){
				AppConfig.userInfo = user;
				activity.gotoSetupTwo();
			}else{
				// A null profile is reported only when the resultCode is not 4. With 4 the failure
				// shows nothing and the activity stays where it is.
				if(activity.userHelper.resultCode != 4)
					activity.handleServerError(activity, activity.userHelper.resultCode, activity.userHelper.errorCode, activity.userHelper.errorHint, activity.userHelper.errorDetail);
			}
		}
	}
