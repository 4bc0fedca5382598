/*
 * Scroll listener shared by all ThreeWheelPicker wheels. On start it sets scrolling and snapshots
 * the value, which getValue and the change listener then leave alone; on finish it clears the flag
 * and recomputes the value from the settled wheels.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

class ThreeWheelScrollListener implements OnWheelScrollListener {
	final ThreeWheelPicker owner;

	ThreeWheelScrollListener(ThreeWheelPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		owner.scrolling = true;
		owner.value = owner.formatValue(owner.firstWheelId, owner.secondWheelId, owner.thirdWheelId, owner.rootView);
		LogUtil.log("aa", "start" + owner.value);
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.scrolling = false;
		owner.value = owner.formatValue(owner.firstWheelId, owner.secondWheelId, owner.thirdWheelId, owner.rootView);
		LogUtil.log("bb", "end" + owner.value);
	}
}
