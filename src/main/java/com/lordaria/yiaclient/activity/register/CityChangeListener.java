/*
 * Sets the city text from the popup's chosen province and city on confirm; cancel only closes the
 * popup.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.views.CityPickerPopup;

/**
 * Shows the province and city picked in the city popup.
 */
class CityChangeListener implements CityPickerPopup.Callback {
	final RegisterYirenGuideSetupTwoActivity activity;

	CityChangeListener(RegisterYirenGuideSetupTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.cityPopup.dismiss();
		int province = activity.cityPopup.getProvinceIndex();
		int city = activity.cityPopup.getCityIndex();
		// One province index reads both lists, so cities and cityGroups must share order. For
		// example, province 2 and city 0 show the name at cities[2], a space, then the name at
		// cityGroups[2][0].
		activity.cityTextView.setText(activity.cities.get(province).getCityname() + " "
				+ activity.cityGroups.get(province).get(city).getCityname());
	}

	@Override
	public void onCancel() {
		activity.cityPopup.dismiss();
	}
}
