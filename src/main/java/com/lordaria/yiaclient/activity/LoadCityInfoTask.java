package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.FansMyselfInfoBean;

/**
 * Loads which fans city the viewer has joined for the viewed user (param: uid), then loads the
 * fans list.
 */
class LoadCityInfoTask extends AsyncTask<String, Void, FansMyselfInfoBean> {
    final FansCityActivity activity;

    LoadCityInfoTask(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected FansMyselfInfoBean doInBackground(String... params) {
        return activity.cityDao.getMyselfInfo(params[0]);
    }

    @Override
    protected void onPostExecute(FansMyselfInfoBean result) {
        activity.myselfInfo = result;
        activity.onRefresh();
    }
}
