/*
 * Loads the city list in the background for LvLiSeeActivity, then resolves the residence text and
 * starts the area request. A failed load only closes the loading dialog.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

class LoadCitiesTask  extends AsyncTask<String, Void, Boolean> {
		LvLiSeeActivity activity;
		LoadCitiesTask(LvLiSeeActivity activity){

			this.activity=activity;
		}

		/**
		 * Called from doInBackground, so this runs on the worker thread.
		 */
		protected Boolean loadInBackground(String... params) {
			return activity.cityService.load("1", null);
		}

		protected void applyResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				activity.cities = activity.cityService.getCities();
				activity.cityAreas = activity.cityService.getCityAreas();
				// fillResidence reads cities and cityAreas, so both assignments must come before
				// it.
				activity.fillResidence();
				activity.loadAreaData();
			} else {
				ToastUtil.dismissLoading();
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			applyResult(result);
		}

	}
