package com.lordaria.yiaclient.activity;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * Loads the province/city lists from the server for the place picker; once they are there the
 * picker is fed from them instead of the local tables. Then the user's data is loaded (ProvinceListTask).
 */
class CityListTask extends BaseAsyncTask<Void, Void, Boolean> {
    final GziliaoActivity activity;

    CityListTask(GziliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.userDao.loadCities("1", null);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            activity.cityList = activity.userDao.getProvinces();
            activity.cityGroups = activity.userDao.getCityGroups();
            AppConfig.useCityInfoList = true;
            activity.cityLoaded = true;
        }
        activity.loadProvinces(); // then the place names and the user's data
    }
}
