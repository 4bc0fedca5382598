/*
 * Wheel adapter that shows values instead of items: both the text at each index and the entry
 * count come from values, while items only reaches the base constructor.
 */
package com.lordaria.client.util;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

/**
 * Text and count come from values, not items.
 */
final class IndexedColumnAdapter extends ArrayWheelAdapter<String> {
    final String[] arrValues;

    IndexedColumnAdapter(Context context, String[] items, String[] values) {
        super(context, items);
        this.arrValues = values;
    }

    @Override
    public CharSequence getItemText(int index) {
        return this.arrValues[index];
    }

    @Override
    public int getItemsCount() {
        return this.arrValues.length;
    }
}
