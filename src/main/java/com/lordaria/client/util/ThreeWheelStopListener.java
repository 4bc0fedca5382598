/*
 * Change listener shared by the picker's wheels; it recomputes the value only when no scroll is in
 * progress, leaving mid-scroll values to the scroll listener.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class ThreeWheelStopListener implements OnWheelChangedListener {
	final ThreeWheelPicker owner;

	ThreeWheelStopListener(ThreeWheelPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!owner.scrolling) {
			owner.refreshValue();
		}
	}
}
