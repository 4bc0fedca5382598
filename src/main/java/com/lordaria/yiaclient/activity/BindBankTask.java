/*
 * Loads province and city location data in the background and, on success, seeds the bind screen's
 * city picker with it. On failure it reports the service error. The handler gets message 100005
 * from the worker thread before loading, and 100006 on the UI thread after. The displayed text and
 * the province and city codes come from the picker's own current indexes, not from the
 * provinceIndex and cityIndex fields zeroed just before.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

class BindBankTask extends AsyncTask {

	final BindBankActivity activity;

	BindBankTask(BindBankActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// AsyncTask hands over an Object[]; copying it into a String[] lets bindBank take String
		// varargs, and it throws if any element is not a String.
		return bindBank(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showBindResult((Boolean) result);
	}

	protected void showBindResult(Boolean result) {
		super.onPostExecute(result);
		// Sent before the result is checked, so 100006 reaches the handler whichever way loading
		// ended.
		activity.handler.sendEmptyMessage(100006);
		if (result == true) {
			// 数据加载成功
			activity.cityList = activity.cityService.getProvinces();
			activity.cityGroups = activity.cityService.getCityGroups();
			activity.provinceIndex = 0;
			activity.cityIndex = 0;
			// cityGroups holds one city list per province in the same order as cityList, so
			// cityGroups.get(p).get(c) is city c of province p. The label is the province name, a
			// space, then the city name.
			activity.cityView.setText(activity.cityList.get(
					activity.cityPicker.getProvinceIndex()).getCityname()
					+ " "
					+ activity.cityGroups.get(activity.cityPicker.getProvinceIndex()).get(activity.cityPicker.getCityIndex()).getCityname());
			activity.provinceCode = activity.cityList.get(activity.cityPicker.getProvinceIndex()).getCityid();
			activity.cityCode = activity.cityGroups.get(activity.cityPicker.getProvinceIndex()).get(activity.cityPicker.getCityIndex()).getCityid();

			if (activity.cityList != null) {
				activity.cityPicker.reset();
			}

			activity.provinces = activity.cityService.getProvinceNames();
			activity.cities = activity.cityService.getCityNames();

			activity.cityPicker.setData(activity.provinces, activity.cities, activity.cities);

			// The picker opens by itself only when cityPicked is set, data was loaded and it is
			// not already showing.
			if (activity.cityPicked) {
				if (activity.cityList != null) {
					if (!activity.cityPicker.isShowing()) {
						activity.cityPicker.show();
						if (activity.getWindow().peekDecorView() != null) {
							InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						}
					}
				}
			}
		} else {
			// Status 4 is kept out of the generic error handling. Any other status goes to
			// handleServerError with its code, message and detail.
			if (activity.cityService.status != 4) {
				activity.handleServerError(activity, activity.cityService.status,
						activity.cityService.errorCode,
						activity.cityService.errorMessage,
						activity.cityService.errorDetail);
			}

			// The no-network toast is checked separately from the status branch, so both messages
			// can appear together.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.showToast(activity.getApplicationContext(), R.string.net_no_cool);
			}
		}

	}

	protected Boolean bindBank(String... params) {
		activity.handler.sendEmptyMessage(100005);
		return activity.cityService.loadLocations();
	}

}
