package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.HashMap;

/**
 * When an option wheel comes to rest, its option is stored in the dialog's result map under the
 * wheel's first option, so each wheel of one dialog has its own entry.
 */
class OptionSelectedListener implements OnWheelScrollListener {
	final GziliaoActivity activity;
	final HashMap<String, String> result;
	final String[] items;

	OptionSelectedListener(GziliaoActivity activity, HashMap<String, String> result, String[] items) {
		this.activity = activity;
		this.result = result;
		this.items = items;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		int index = wheel.getCurrentItem();
		if (index >= 0 && index < items.length) {
			result.put(items[0], items[index]);
		}
	}
}
