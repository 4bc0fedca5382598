/*
 * Loads the province and city lists on a worker thread through the activity's cityLoader. Back on
 * the main thread, it copies the loader's four lists into the activity's package-visible fields.
 * When a company is present, it also turns the company's stored province and city into indexes in
 * selectedPosition, so the location wheel and the save both start from that place.
 */
package com.lordaria.yiaclient.activity.home.introduction;

import android.os.AsyncTask;

import com.lordaria.client.util.DensityUtil2;

class CityLoadTask extends AsyncTask<String, Void, Boolean> {

    final IntroductionEditActivity activity;

    @Override
    protected Boolean doInBackground(String... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Called from onPostExecute on the main thread. If the load fails, the activity keeps its
     * current lists. On success the wheel starts at the company's stored province and city.
     */
    protected void applyResult(Boolean loadResult) {
        super.onPostExecute(loadResult);
        if (loadResult) {
            activity.provinces = activity.cityLoader.getProvinces();
            activity.cityGroups = activity.cityLoader.getCityGroups();
            activity.provinceNames = activity.cityLoader.getProvinceNames();
            activity.cityNames = activity.cityLoader.getCityNames();
            // Without a company, selectedPosition keeps its current value, which loadData sets to
            // {0, 0}.
            if (activity.company != null) {
                activity.selectedPosition = DensityUtil2.getCityIndexes(activity.company.getSheng(),
                        activity.company.getShi(), activity.provinces, activity.cityGroups);
            }
        }
    }

    protected Boolean loadInBackground(String... params) {
        // Any arguments given to execute are ignored; the load always runs with the same fixed
        // arguments.
        return activity.cityLoader.loadCities("1", null);
    }

    CityLoadTask(IntroductionEditActivity activity) {
        this.activity = activity;
    }
}
