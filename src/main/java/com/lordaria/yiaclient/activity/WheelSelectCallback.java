package com.lordaria.yiaclient.activity;

import com.lordaria.client.util.WheelDialogUtil;

/**
 * The performance fee zone chosen on the wheel: its index and id are kept for the submission (the
 * dialog itself writes the zone's name into the form).
 */
class WheelSelectCallback implements WheelDialogUtil.IndexCallback {
	final YirenAuthActivityOne activity;

	WheelSelectCallback(YirenAuthActivityOne activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		if (activity.payZones == null || index < 0 || index >= activity.payZones.size()) {
			return;
		}
		activity.selectedPayZone = index;
		activity.payZoneId = String.valueOf(activity.payZones.get(index).keyValue.id);
	}
}
