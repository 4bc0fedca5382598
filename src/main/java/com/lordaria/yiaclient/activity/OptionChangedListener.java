package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Keeps the index the option wheel is passing over in lastIndex.
 */
class OptionChangedListener implements OnWheelChangedListener {
	final GziliaoActivity activity;

	OptionChangedListener(GziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.lastIndex = newValue;
	}
}
