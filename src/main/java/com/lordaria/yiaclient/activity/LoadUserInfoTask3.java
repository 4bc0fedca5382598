/*
 * Fetches the MV owner's user info in the background, stores it on the activity, and then finishes
 * a share that was waiting for it. fetchUserInfo replaces commentDataClient with a new ActorApi
 * and loads ownerId's info into activity.userInfo. onUserInfoLoaded shows the share dialog if
 * pendingReload was set. It reports the server error when no user came back.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;

class LoadUserInfoTask3 extends AsyncTask<String, Void, UserInfoBean> {

    final YinyueMVCommentActivity activity;

    LoadUserInfoTask3(YinyueMVCommentActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    protected UserInfoBean doInBackground(String[] params) {
        return this.fetchUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoBean obj) {
        this.onUserInfoLoaded(obj);
    }

    @Override
    protected void onPreExecute() {
    }

    protected void onUserInfoLoaded(UserInfoBean user) {
        super.onPostExecute(user);
        // ShareClickListener4 sets pendingReload when userInfo was still null; clearing it here
        // gives one dialog per deferred click, and the dialog shows even if the fetch returned
        // null.
        if (activity.pendingReload) {
            activity.pendingReload = false;
            String title = activity.mvBean.getMvname();
            activity.shareDialog.show(title, title, "http://m.mvsite.example/p/" + activity.ownerId + "/vshow/v/" + "mv_id_" + activity.mvBean.getMvid() + "?sfrom=app", null, activity.mvBean.getMd(), activity.mvBean.getMvid(), "http://img.mvsite.example/" + activity.mvBean.getMvimg() + activity.mvBean.getMvimgext());
        }
        if (user == null && activity.commentDataClient.errorCode != 4) {
            activity.handleServerError(activity, activity.commentDataClient.errorCode, activity.commentDataClient.errorMsg, activity.commentDataClient.errorDesc, activity.commentDataClient.errorDetail);
        }
    }

    protected UserInfoBean fetchUserInfo(String... params) {
        // The client is replaced before the fetch, so onUserInfoLoaded reads its error fields from
        // the same instance that made the call.
        activity.commentDataClient = new ActorApi(activity.getApplicationContext());
        activity.userInfo = activity.commentDataClient.fetchUserInfo(activity.ownerId);
        return activity.userInfo;
    }
}
