/*
 * Loads province and city data in the background, then fills the activity's cached lists, city
 * label and popup picker. fetchCities posts message 100005 to the activity's handler before
 * loading. handleResult posts 100006 once a result arrives, whichever way it went. On success the
 * popup gets the loader's names and, if pickCity is set, is shown with the keyboard hidden. On
 * failure the loader's error fields are reported.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
	 * 城市初始化
	 * 
	 */
	class CityInitTask extends  AsyncTask<String, Void, Boolean>{
		final RegisterYirenGuideSetupTwoActivity activity;

		CityInitTask(RegisterYirenGuideSetupTwoActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			return fetchCities(params);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}
		
		protected void handleResult(Boolean result) {
			super.onPostExecute(result);
		// 隐藏加载提示
		activity.handler.sendEmptyMessage(100006);
		
		if(result) {
			activity.cities = activity.locationLoader.getCities();
			activity.cityGroups = activity.locationLoader.getCityGroups();
			activity.pendingIndex = 0;
			activity.pendingCount = 0;
			// The label joins the province name and the city name at the popup's current indices
			// with a space. For example, province index 1 and city index 2 give cities[1] + " " +
			// cityGroups[1][2].
			activity.cityTextView.setText(activity.cities.get(activity.cityPopup.getProvinceIndex()).getCityname()
					+ " " + activity.cityGroups.get(activity.cityPopup.getProvinceIndex()).get(activity.cityPopup.getCityIndex())
					.getCityname());
			if (activity.cities != null) activity.cityPopup.reset();
 			activity.cityPopup.setData(activity.locationLoader.getProvinceNames(),
 					activity.locationLoader.getCityGroupNames(), activity.locationLoader.getCityGroupNames());
 			
 			if (activity.pickCity && activity.cities != null && !activity.cityPopup.isShowing()) {
 				activity.cityPopup.show();
				if (activity.getWindow().peekDecorView() != null) {
					// The keyboard is hidden against the phone field's window token, and only
					// while the window's decor view exists.
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.phoneEditText.getWindowToken(), 0);
				}
 			}

		} else	{
				// A resultCode of 4 skips the server-error dialog. The no-network toast is checked
				// separately, so it can follow either branch.
				if(activity.locationLoader.resultCode != 4)
					activity.handleServerError(activity, activity.locationLoader.resultCode, activity.locationLoader.errorCode,
							activity.locationLoader.errorHint, activity.locationLoader.errorDetail);
				// 如果没有网络，进行提示
				if(!NetworkUtil.isNetworkAvailable(activity)){
					ToastUtil.showToast(activity.getApplicationContext(), R.string.net_no_cool);
				}
			}
		}
		
		protected Boolean fetchCities(String...params){
			// 显示加载提示
			activity.handler.sendEmptyMessage(100005);
			return activity.locationLoader.loadLocations();
		}
	
	}
