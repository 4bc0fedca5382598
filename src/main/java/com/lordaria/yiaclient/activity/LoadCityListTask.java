package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Fetches the province/city list into the local tables the picker is built from; the next tap on
 * "加入" then opens the picker.
 */
class LoadCityListTask extends AsyncTask<Void, Void, Boolean> {
    final FansCityActivity activity;

    LoadCityListTask(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.handler.sendEmptyMessage(100005);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.areaDao.loadCities("1", null);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.handler.sendEmptyMessage(100006);
        if (result == null || !result) {
            Toast.makeText(activity, "城市列表加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
