/*
 * Click handler for the locate button that animates the map to the user's last fix and does
 * nothing before the first fix.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;

class LocateClickListener implements View.OnClickListener {

	final BaseMapFragment fragment;

	LocateClickListener(BaseMapFragment baseMapFragment) {
		fragment = baseMapFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.moveToMyLocation();
	}
}
