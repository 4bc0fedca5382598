package com.lordaria.client.wheel;

/**
 * Result of a wheel dialog (WheelDialogUtil): the confirmed title and item indexes, or cancel.
 */
public interface WheelChangeListener {
	void onConfirm(String title, int[] index);

	void onCancel();
}
