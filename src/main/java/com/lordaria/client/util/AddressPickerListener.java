/*
 * Registered on both wheels of an AddressPicker; any change marks the picker as user-scrolled and
 * recomputes its selection through updateSelection.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class AddressPickerListener implements OnWheelChangedListener {
	final WheelView provinceWheel;
	final WheelView cityWheel;
	final AddressPicker owner;

	AddressPickerListener(AddressPicker owner, WheelView provinceWheel, WheelView cityWheel) {
		this.owner = owner;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Set before updateSelection so that call uses the wheel positions rather than the initial
		// indices.
		owner.userScrolled = true;
		owner.updateSelection(provinceWheel, cityWheel);
	}
}
