/*
 * Reloads the user's profile after a nickname change. A new ActorApi is built on the worker thread
 * and asked for activity.uid's info. On the main thread the loading indicator is dismissed and a
 * non-null result replaces AppConfig.userInfo before finishAfterSave(uid) runs. A null result
 * reports the failure.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * 修改昵称界面异步任务类型:
 */
class FetchUserInfoTask extends BaseAsyncTask{

    final AlterNickNameActivity activity;

    FetchUserInfoTask(AlterNickNameActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Void[] voidParams = (Void[])params;
        return loadUserInfo(voidParams);
    }

    @Override
    protected void onPostExecute(Object result) {
        UserInfoBean bean = (UserInfoBean)result;
        onUserInfoLoaded(bean);
    }

    /**
     * Overrides the base onPreExecute with an empty body, so this task starts no loading UI of its
     * own.
     */
    @Override
    protected void onPreExecute() {
    }

    protected UserInfoBean loadUserInfo(Void... params) {
        // nickService is replaced on every run, and onUserInfoLoaded reads its status and error
        // fields from this same instance.
        activity.nickService = new ActorApi(activity.getApplicationContext());
        return activity.nickService.fetchUserInfo(activity.uid);
    }

    protected void onUserInfoLoaded(UserInfoBean bean) {
        ToastUtil.dismissLoading();
        if (bean != null) {
            AppConfig.userInfo = bean;
            activity.finishAfterSave(activity.uid);
        } else {
            // A status other than 4 also goes to handleServerError. The failure toast is shown for
            // every null result, including status 4.
            if (activity.nickService.status != 4) {
                activity.handleServerError(activity, activity.nickService.status, activity.nickService.code, activity.nickService.errorMessage, activity.nickService.errorDetail);
            }
            Toast.makeText(activity.getApplicationContext(), "获取个人信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
