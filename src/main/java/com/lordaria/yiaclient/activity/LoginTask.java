/*
 * Runs a login for LoginActivity. A progress dialog opens before the request, UserEngine.login
 * runs off the main thread, and the result leads either to error messages or to the logged-in
 * setup. The engine is stored in activity.loginHelper so its error fields can be read after the
 * request. A non-null result is both the success signal and the value stored as AppConfig.uid.
 * Success ends by starting UserInfoLoadTask2, which finishes the login on the activity.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordaria.client.api.StartupChecker;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

class LoginTask extends BaseActivity.BaseAsyncTask<String, String> {

    final LoginActivity activity;
    final String email;

    LoginTask(LoginActivity activity, String email) {
        // BaseAsyncTask is an inner class of BaseActivity, so this qualified super call binds the
        // activity as its enclosing instance.
        activity.super();
        this.activity = activity;
        this.email = email;
    }

    @Override
    protected String doInBackground(String... strings) {
        return login(strings);
    }

    @Override
    protected void onPostExecute(String result) {
        onLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setMessage("登录中");
        activity.progressDialog.show();
    }

    protected String login(String... userInfo) {
        //获取接口
        activity.loginHelper = new UserEngine(activity.getApplicationContext());
        //提交账号密码等信息
        String result = activity.loginHelper.login(userInfo[0], userInfo[1], userInfo[2]);

        return result;
    }

    protected void onLoginResult(String result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.pendingEmail = result;
        if (result == null) {
            // Any version other than 4 is handed to handleServerError, with getTypeId as the code.
            // With version 4, type ids 401 to 405 each choose a specific message, and any other id
            // shows the account-or-password message.
            if (activity.loginHelper.getVersion() != 4) {
                ToastUtil.showMessage(activity, "登录失败");
                activity.handleServerError(activity, activity.loginHelper.getVersion(), activity.loginHelper.getTypeId(),
                        activity.loginHelper.getTitle(), activity.loginHelper.getSubtitle());
            } else {
                if (activity.loginHelper.getTypeId() == 401) {
                    ToastUtil.showMessage(activity, "账号格式错误");
                } else if (activity.loginHelper.getTypeId() == 402) {
                    ToastUtil.showMessage(activity, "账号不存在");
                } else if (activity.loginHelper.getTypeId() == 403) {
                    ToastUtil.showMessage(activity, "您的帐号暂时无法登录");
                } else if (activity.loginHelper.getTypeId() == 404) {
                    ToastUtil.showMessage(activity, "登录次数过多，请稍后再试试");
                } else if (activity.loginHelper.getTypeId() == 405) {
                    ToastUtil.showMessage(activity, "账号正在审核中");
                } else {
                    ToastUtil.showMessage(activity, "账号或密码错误");
                }
            }
        } else {
            // commit writes the saved email synchronously, before the global state changes.
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("email", email);
            editor.commit();
            //登陆成功，赋值全局静态变量
            AppConfig.uid = activity.pendingEmail;
            AppConfig.isLogin = true;
            //发送返回主界面action广播
            Intent intent = new Intent("com.lordaria.client.loginsuccess");
            activity.sendBroadcast(intent);
            //发送刷新消息DYfresh
            EventBus.getDefault().post("DYfresh");
            StartupChecker start = new StartupChecker(activity.getApplicationContext());
            start.registerUser(activity.getApplicationContext(), activity.pendingEmail);
            start.connect(activity);
            //开通在线状态服务
            Intent intent_service = new Intent(activity, OnlineService.class);
            activity.startService(intent_service);
            //获取用户信息
            new UserInfoLoadTask2(this).executeProxy(activity, new Void[0]);
        }
    }
}
