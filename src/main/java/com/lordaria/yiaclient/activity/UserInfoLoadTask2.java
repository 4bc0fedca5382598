/*
 * Second step of a successful LoginTask: fetches the profile for loginTask.activity.pendingEmail
 * through a new ActorApi off the main thread and stores it in AppConfig.userInfo. On failure it
 * reports the error and shows a toast. Either way it ends by calling onLoginSuccess, so a failed
 * profile fetch does not block the login.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * 查询登录用户个人信息的task
 */
class UserInfoLoadTask2 extends BaseAsyncTask<Void, Void, UserInfoBean> {

    final LoginTask loginTask;

    /**
     * Kept from the background call so the failure path can read its error fields; it stays null
     * if fetchUserInfo did not reach its assignment.
     */
    private ActorApi api;

    UserInfoLoadTask2(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    protected UserInfoBean doInBackground(Void... params) {
        return fetchUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        onUserInfoLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected UserInfoBean fetchUserInfo(Void... params) {
        api = new ActorApi(loginTask.activity.getApplicationContext());
        UserInfoBean userInfo = api.fetchUserInfo(loginTask.activity.pendingEmail);

        return userInfo;
    }

    protected void onUserInfoLoaded(UserInfoBean result) {
        if (result != null) { //请求成功才有result
            AppConfig.userInfo = result;
        } else { //请求失败，无result
            // On failure the error details come from the api that made the request, and error type 4
            // is not passed to handleError.
            if (api != null && api.errorType != 4) {
                loginTask.activity.handleServerError(loginTask.activity, api.errorType,
                        api.code, api.errorTitle,
                        api.errorMessage);
            }
            ToastUtil.showToast(loginTask.activity.getApplicationContext(), "获取个人信息失败");
        }
        loginTask.activity.onLoginSuccess(loginTask.activity.pendingEmail);
    }
}
