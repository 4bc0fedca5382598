package com.lordaria.yiaclient.fragement.nearby;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 开启定位: opens the system location settings so the user can turn location on.
 */
class OpenLocationClickListener implements View.OnClickListener {
	final NearbyFragment fragment;

	OpenLocationClickListener(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
