/*
 * Fetches the city list off the main thread. Back on the main thread it copies cities and areas
 * from cityService into the fragment and renders the residence row.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

class LoadCitiesTask2 extends AsyncTask<String, Void, Boolean> {

	final LvLiSeeFragment fragment;

	LoadCitiesTask2(final LvLiSeeFragment lvLiSeeFragment) {
		super();
		fragment = lvLiSeeFragment;
	}

	@Override
	protected Boolean doInBackground(final String[] params) {
		return fetchCities(params);
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		applyCities(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void applyCities(final Boolean result) {
		super.onPostExecute(result);
		// On failure showCityInfo is skipped, and showCityInfo is what normally closes the loading
		// indicator, so it is dismissed here instead.
		if (result) {
			fragment.cities = fragment.cityService.getCities();
			fragment.areas = fragment.cityService.getAreas();
			fragment.showCityInfo();
		} else {
			ToastUtil.dismissLoading();
		}
	}

	protected Boolean fetchCities(final String[] params) {
		// The Boolean from fetchCityList decides which branch applyCities takes.
		Boolean result = fragment.cityService.fetchCityList("1", null);
		return result;
	}

}
