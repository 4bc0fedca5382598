/*
 * Change listener that setupWheelsFromMillis registers on all three wheels. It sets userScrolled
 * before calling refreshDate, so from then on the day in dateText comes from the day wheel instead
 * of from startTime.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class TimestampDateListener implements OnWheelChangedListener {
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final DatePickerHelper owner;

	TimestampDateListener(DatePickerHelper owner, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		this.owner = owner;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		owner.userScrolled = true;
		owner.refreshDate(yearWheel, monthWheel, dayWheel);
	}
}
