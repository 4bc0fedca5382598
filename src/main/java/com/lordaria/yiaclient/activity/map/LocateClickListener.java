/*
 * Click listener that recentres the given BaseMapActivity on its last known location, if a fix has
 * arrived.
 */
package com.lordaria.yiaclient.activity.map;

import android.view.View;

class LocateClickListener implements View.OnClickListener {

	final BaseMapActivity activity;
	
	LocateClickListener(BaseMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		activity.centerOnCurrentLocation();

	}

}
