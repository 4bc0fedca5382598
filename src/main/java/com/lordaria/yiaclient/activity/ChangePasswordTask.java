/*
 * Changes the user's password on a worker thread and reports the outcome on the activity.
 * doInBackground builds a UserEngine, stores it on the activity and calls updatePassword.
 * onPostExecute then reads that same engine's version and type id to choose an error path, or
 * finishes the activity on success.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

 class ChangePasswordTask extends BaseActivity.BaseAsyncTask<String, Boolean> {
    final SettingItemActivity activity;

    ChangePasswordTask(SettingItemActivity activity) {
        // BaseAsyncTask is an inner class of BaseActivity, so its constructor needs this activity
        // as the enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return changePassword(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPasswordChanged(result);
    }

    protected Boolean changePassword(String... params) {
        activity.dataHelper = new UserEngine(activity.getApplicationContext());
        // Needs at least two strings; with fewer, the array access throws
        // ArrayIndexOutOfBoundsException.
        return activity.dataHelper.updatePassword(params[0], params[1]);
    }


    protected void onPasswordChanged(Boolean result) {
        if (!result) {
            // Version 4 failures get a toast here only for type ids 401 and 402; any other type id
            // shows nothing.
            if (activity.dataHelper.getVersion() != 4) {
                activity.handleServerError(activity, activity.dataHelper.getVersion(), activity.dataHelper.getTypeId(), activity.dataHelper.getTitle(), activity.dataHelper.getSubtitle());
            } else {
                if (activity.dataHelper.getTypeId() == 401) {
                    ToastUtil.showToast(MyApplication.getAppContext(), "输入的旧密码错误，请重新输入");
                } else if (activity.dataHelper.getTypeId() == 402) {
                    ToastUtil.showToast(MyApplication.getAppContext(), "新密码格式不正确");
                }
            }
        } else {
            activity.finishWithResult();
            ToastUtil.showToast(activity.getApplicationContext(), "密码修改成功");
        }
    }


}
