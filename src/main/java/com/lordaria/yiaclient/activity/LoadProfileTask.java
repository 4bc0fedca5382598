/*
 * Fetches the member's profile bean through the activity's photoHelper on a worker thread. Then,
 * on the main thread, it either shows the bean's pictures or passes the helper's status, code,
 * message and extra fields to the error handler, reading them after the fetch.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

 class LoadProfileTask extends AsyncTask<String, Void, ActorMainBean> {
    final SettingUserJiugonggeTupianActivity activity;

    LoadProfileTask(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ActorMainBean doInBackground(String... params) {
        return loadProfile(params);
    }

    @Override
    protected void onPostExecute(ActorMainBean result) {
        onProfileLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    protected void onProfileLoaded(ActorMainBean result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.showPictures(result);
        } else {
            // A null bean with status 4 is dropped silently; any other status goes to
            // handleServerError.
            if (activity.photoHelper.status != 4) {
                activity.handleServerError(activity, activity.photoHelper.status, activity.photoHelper.code, activity.photoHelper.message, activity.photoHelper.errorExtra);
            }
        }
    }

    protected ActorMainBean loadProfile(String... params) {
        return activity.photoHelper.getMemberBean();
    }


}
