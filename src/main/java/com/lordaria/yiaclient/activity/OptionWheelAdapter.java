package com.lordaria.yiaclient.activity;

import android.content.Context;

import com.lordaria.client.adapter.AbstractWheelAdapter;

/**
 * Wheel items of a profile option dialog: labels are shown, values are what the wheel stands for.
 */
class OptionWheelAdapter extends AbstractWheelAdapter {
	final GziliaoActivity activity;
	final String[] labels;
	final String[] values;

	OptionWheelAdapter(Context context, GziliaoActivity activity, String[] labels, String[] values) {
		super(context);
		this.activity = activity;
		this.labels = labels;
		this.values = values;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < labels.length ? labels[index] : "";
	}

	@Override
	public int getItemCount() {
		return labels.length;
	}
}
