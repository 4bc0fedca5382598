package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.view.View;

/**
 * Hides the photo menu layout once the slide-out animation has run.
 */
class PhotoLayoutHideTimer implements Runnable {
	final YirenRegistSetupThreeActivity activity;

	PhotoLayoutHideTimer(YirenRegistSetupThreeActivity activity) {
		this.activity = activity;
	}

	void start(long delayMillis) {
		new Handler().postDelayed(this, delayMillis);
	}

	@Override
	public void run() {
		activity.photoLayout.setVisibility(View.GONE);
	}
}
