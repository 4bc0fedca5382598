/*
 * Loads city data off the UI thread and, on success, hands it to the certification fragment and
 * starts the category request. The background step calls cityDataLoader.loadCities. On the UI
 * thread the loader's four lists replace the fragment's and loadCategoryItems(null) follows, so
 * after a failed city load categories are never requested.
 */
package com.lordaria.yiaclient.activity.home.authentication;

import android.os.AsyncTask;

/**
 * 加载城市数据AsyncTask
 * 
 */
class LoadCityDataTask extends AsyncTask<String, Void, Boolean> {

	private final EnterpriseCertificationFragment fragment;

	LoadCityDataTask(EnterpriseCertificationFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

	protected void applyResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			fragment.cities = fragment.cityDataLoader.getCities();
			fragment.districtLists = fragment.cityDataLoader.getDistrictLists();
			fragment.provinceNames = fragment.cityDataLoader.getProvinceNames();
			fragment.cityNameLists = fragment.cityDataLoader.getCityNameLists();
			fragment.loadCategoryItems(null);
		}
	}

	protected Boolean loadInBackground(String... params) {
		return fragment.cityDataLoader.loadCities("1", null);
	}

}
