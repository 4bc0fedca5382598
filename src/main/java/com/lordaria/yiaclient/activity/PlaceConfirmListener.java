package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Applies the province and city chosen in the place picker: the row and the hidden id fields show
 * them, the ids go into the upload map as citya/cityb, and the dialog closes.
 */
class PlaceConfirmListener implements View.OnClickListener {
	final GziliaoActivity activity;
	final Dialog dialog;

	PlaceConfirmListener(GziliaoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String provinceId = activity.wheelPicker.getCityId();
		String cityId = activity.wheelPicker.getAreaId();
		activity.placeText.setText(activity.wheelPicker.getAddressText());
		activity.shengIdText.setText(provinceId);
		activity.shiIdText.setText(cityId);
		activity.params.put("citya", provinceId);
		activity.params.put("cityb", cityId);
		activity.dataChanged = true;
		dialog.dismiss();
	}
}
