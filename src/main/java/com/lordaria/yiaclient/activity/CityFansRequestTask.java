/*
 * Async join request for the fans city screen. Handler messages 100005 and 100006 bracket the
 * request, and a successful join calls the activity's onRefresh so the list reloads.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Joins the viewed user's fans in the chosen city (params: uid, city id), then reloads the list.
 */
class CityFansRequestTask extends AsyncTask<String, Void, Boolean> {
    final FansCityActivity activity;

    CityFansRequestTask(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.handler.sendEmptyMessage(100005);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return activity.cityDao.joinCityFans(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // 100006 is sent before the result is checked, so it goes out on both success and failure.
        activity.handler.sendEmptyMessage(100006);
        if (result != null && result) {
            Toast.makeText(activity, "加入成功", Toast.LENGTH_SHORT).show();
            activity.onRefresh();
        } else {
            Toast.makeText(activity, "加入失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
