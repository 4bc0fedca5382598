package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;

/**
 * Loads the actor's user info and runs a share that was waiting on it.
 */
class LoadUserInfoTask3 extends AsyncTask<String, Void, UserInfoBean> {

    final YinyueMVCommentActivity activity;

    LoadUserInfoTask3(YinyueMVCommentActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    protected UserInfoBean doInBackground(String[] params) {
        return this.fetchUserInfo((String[]) params);
    }

    @Override
    protected void onPostExecute(UserInfoBean obj) {
        this.onUserInfoLoaded((UserInfoBean) obj);
    }

    @Override
    protected void onPreExecute() {
    }

    protected void onUserInfoLoaded(UserInfoBean user) {
        super.onPostExecute(user);
        // The pending share runs even when the load failed, and before any error is shown.
        if (activity.sharePending) {
            activity.sharePending = false;
            String title = activity.mv.getMvname();
            activity.shareHelper.share(title, title, "http://m.mvsite.example/p/" + activity.actorId + "/vshow/v/" + "mv_id_" + activity.mv.getMvid() + "?sfrom=app", null, activity.mv.getMd(), activity.mv.getMvid(), "http://img.mvsite.example/" + activity.mv.getMvimg() + activity.mv.getMvimgext());
        }
        // A null result with errorCode 4 stays silent.
        if (user == null && activity.actorApi.errorCode != 4) {
            activity.handleError(activity, activity.actorApi.errorCode, activity.actorApi.errorMessage, activity.actorApi.errorType, activity.actorApi.errorDetail);
        }
    }

    protected UserInfoBean fetchUserInfo(String... strArr) {
        // The background step stores a new ActorApi and the result on the activity, so the error
        // check reads this same ActorApi.
        activity.actorApi = new ActorApi(activity.getApplicationContext());
        activity.userInfo = activity.actorApi.fetchUserInfo(activity.actorId);
        return activity.userInfo;
    }
}
