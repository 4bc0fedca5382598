package com.lordaria.client.wheel;

/**
 * Told each time a wheel's current item changes, while scrolling or through setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
