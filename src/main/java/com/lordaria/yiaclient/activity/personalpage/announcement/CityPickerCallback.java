/*
 * Handles the city picker popup: confirm copies its province and city indexes into the activity
 * and writes both names, joined by a space, in black to the address field; cancel clears
 * cityPickerShowing.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.graphics.Color;

import com.lordaria.client.views.CityPickerPopup;

/** City picker confirm/cancel callback */
class CityPickerCallback implements CityPickerPopup.Callback
{
	final AnnouncementActivity activity;

	CityPickerCallback(AnnouncementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm()
	{
		activity.cityPicker.dismiss();
		activity.provinceIndex = activity.cityPicker.getProvinceIndex();
		activity.cityIndex = activity.cityPicker.getCityIndex();
		activity.addressText.setTextColor(Color.BLACK);
		// Both indexes must be valid for provinces and citiesByProvince; setText fires the
		// activity's TextWatcher, so the release button is re-checked.
		activity.addressText.setText(activity.provinces.get(activity.provinceIndex).getCityname() + " "
				+ activity.citiesByProvince.get(activity.provinceIndex).get(activity.cityIndex).getCityname());
	}

	@Override
	public void onCancel()
	{
		activity.cityPickerShowing = false;
		activity.cityPicker.dismiss();
	}
}
