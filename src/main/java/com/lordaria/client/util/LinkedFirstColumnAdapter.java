/*
 * Adapter for the linked dialog's first column that takes item text and count from the values
 * array; showLinkedDialog passes the same array twice, so item i shows values[i].
 */
package com.lordaria.client.util;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

final class LinkedFirstColumnAdapter extends ArrayWheelAdapter<String> {
    final String[] firstArrStrValues;

    LinkedFirstColumnAdapter(Context context, String[] items, String[] values) {
        super(context, items);
        this.firstArrStrValues = values;
    }

    @Override
    public CharSequence getItemText(int index) {
        return this.firstArrStrValues[index];
    }

    @Override
    public int getItemsCount() {
        return this.firstArrStrValues.length;
    }
}
