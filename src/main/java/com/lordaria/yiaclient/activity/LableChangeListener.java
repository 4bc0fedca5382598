/*
 * Wheel dialog callback that ignores the chosen index and only asks the label screen to recompute
 * its submit button state.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.util.WheelDialogUtil;

class LableChangeListener implements WheelDialogUtil.IndexCallback {

	final ChangeLableActivity activity;

	LableChangeListener(ChangeLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		activity.refreshSubmitState();
	}

}
