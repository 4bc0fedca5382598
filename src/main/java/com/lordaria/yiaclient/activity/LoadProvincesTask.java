package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.BaseAsyncTask;

/**
 * Refreshes the province/city tables behind the fans city picker.
 */
class LoadProvincesTask extends BaseAsyncTask<Void, Void, Boolean> {
    final FansCityActivity activity;

    LoadProvincesTask(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.areaDao.loadCities("1", null);
    }
}
