/*
 * Loads the real-name authentication status through authService on a worker thread. On the main
 * thread the result is stored in activity.authStatus and, when non-null, applied with
 * setAuthenticationStatus.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.AuthStatusBean;

/**
 * 实名认证页获取数据异步请求:
 */
class FetchAuthStatusTask extends AsyncTask{

    final AuthenticationActivity activity;

    FetchAuthStatusTask(AuthenticationActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Void[] voidParams = (Void[])params;
        return loadAuthStatus(voidParams);
    }

    @Override
    protected void onPostExecute(Object result) {
        AuthStatusBean bean = (AuthStatusBean)result;
        applyAuthStatus(bean);
    }

    protected AuthStatusBean loadAuthStatus(Void... params) {
        return activity.authService.getAuthStatus();
    }

    protected void applyAuthStatus(AuthStatusBean bean) {
        activity.authStatus = bean;
        // A null result still overwrites authStatus but leaves the screen unchanged, and no error
        // message is shown.
        if (activity.authStatus != null) {
            activity.setAuthenticationStatus(activity.authStatus);
        }
    }
}
