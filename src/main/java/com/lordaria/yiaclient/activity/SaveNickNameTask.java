/*
 * Saves a new nickname. onPreExecute shows a progress indicator, and a fresh UserProfileEngine
 * sends params[0] through saveAsname, where a null return means success. Success shows a notice
 * and continues with submitNickName; failure dismisses the loading indicator and shows the
 * returned error text.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.util.ToastUtil;

class SaveNickNameTask extends BaseActivity.BaseAsyncTask{
    final AlterNickNameActivity activity;

    SaveNickNameTask(AlterNickNameActivity activity){
        // Binds the task to its enclosing activity, as BaseAsyncTask is an inner class of
        // BaseActivity.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String[] parts = (String[])params;
        return saveNickName(parts);
    }

    @Override
    protected void onPostExecute(Object result) {
        String resultStr = (String)result;
        onSaveResult(resultStr);
    }

    @Override
    protected void onPreExecute() {
        ToastUtil.showProgress(activity, "数据提交中...");
    }

    protected String saveNickName(String... params) {
        activity.loginService = new UserProfileEngine(activity.getApplicationContext());
        String errorInfo = activity.loginService.saveAsname(params[0]);
        return errorInfo;
    }

    protected void onSaveResult(String errorInfo) {
        if (errorInfo == null) {
            ToastUtil.showSuccess(activity, "保存成功");
            activity.submitNickName();
        } else {
            // A status other than 4 also goes to handleServerError. The errorInfo toast follows in
            // every failure case.
            if(activity.loginService.status != 4) {
                activity.handleServerError(activity, activity.loginService.status, activity.loginService.code, activity.loginService.errorMessage, activity.loginService.errorDetail);
            }
            ToastUtil.dismissLoading();
            ToastUtil.showToast(activity, errorInfo);
        }
    }
}
