package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * The middle bottom tab is no fragment tab: it opens the publish menu, or closes it when open.
 */
class MineTabClickListener implements View.OnClickListener {
	final ClientHomeActivity activity;

	MineTabClickListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.homeMenu.setVisibility(activity.homeMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
