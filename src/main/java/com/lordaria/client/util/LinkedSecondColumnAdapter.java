/*
 * Adapter for the linked dialog's second column; text and count come from the values array, which
 * bindSecondColumn builds from the chosen first-level entry's list and passes for both arguments.
 */
package com.lordaria.client.util;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

final class LinkedSecondColumnAdapter extends ArrayWheelAdapter<String> {
    final String[] secondArrStrValues;

    LinkedSecondColumnAdapter(Context context, String[] items, String[] values) {
        super(context, items);
        this.secondArrStrValues = values;
    }

    @Override
    public CharSequence getItemText(int index) {
        return this.secondArrStrValues[index];
    }

    @Override
    public int getItemsCount() {
        return this.secondArrStrValues.length;
    }
}
