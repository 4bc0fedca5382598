package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;

/**
 * Loads the video owner's user info into currentUser and runs a share that was waiting on it.
 */
class LoadUserInfoTask4 extends AsyncTask<Void, Void, UserInfoBean> {

    final VideoDetailActivity activity;

    LoadUserInfoTask4(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserInfoBean doInBackground(Void... params) {
        return new ActorApi(activity.getApplicationContext()).fetchUserInfo(activity.userId);
    }

    @Override
    protected void onPostExecute(UserInfoBean user) {
        activity.currentUser = user;
        if (user != null && activity.needUserInfo) {
            activity.needUserInfo = false;
            activity.shareVideo();
        }
    }
}
