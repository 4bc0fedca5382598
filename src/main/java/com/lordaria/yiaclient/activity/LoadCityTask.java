/*
 * Loads the province and city lists in the background, copies the provinces, city groups and both
 * name lists onto the form, and hands the names to the picker popup. The popup opens by itself
 * only when cityPickerOpen is set and at least one province exists.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

/**
 * Loads the province/city lists for the authentication form's city picker; if the user already
 * tapped the city row, the picker opens once they are there.
 */
class LoadCityTask extends AsyncTask<Void, Void, Boolean> {
    final YirenAuthActivityOne activity;

    LoadCityTask(YirenAuthActivityOne activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressHandler.sendEmptyMessage(100005);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.categoryRequest.loadCities("1", null);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.progressHandler.sendEmptyMessage(100006);
        // A null result counts as a failure, just like false.
        if (result != null && result) {
            activity.cities = activity.categoryRequest.getProvinces();
            activity.districts = activity.categoryRequest.getCityGroups();
            activity.cityNames = activity.categoryRequest.getProvinceNames();
            activity.districtNames = activity.categoryRequest.getCityNames();
            activity.cityPopup.setData(activity.cityNames, activity.districtNames);
            // An empty province list keeps the popup closed even when the user already asked for
            // it.
            if (activity.cityPickerOpen && activity.cities.size() > 0) {
                activity.cityPopup.show();
            }
        } else {
            ToastUtil.show(activity, "城市列表加载失败");
        }
    }
}
