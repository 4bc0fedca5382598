/*
 * Background task that loads city data through classifyLoader with the argument "tag". Then, on
 * the main thread and only if the load succeeded, it appends the loaded cities and sub-city lists
 * to the fragment's lists.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.os.AsyncTask;

class LoadCitiesTask extends AsyncTask<String, Void, Boolean> {

    final NearbyFragment fragment;

    LoadCitiesTask(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadCities(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCitiesLoaded(result);
    }

    // 在主线程执行
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected void onCitiesLoaded(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Entries are appended rather than replaced. Both lists grow together, so index i in
            // cities and in subCities refers to the same city.
            fragment.cities.addAll(fragment.classifyLoader.getCities());
            fragment.subCities.addAll(fragment.classifyLoader.getSubCities());
        }
    }

    // 在子线程执行
    protected Boolean loadCities(String... params) {
        return fragment.classifyLoader.loadCities("tag");
    }

}
