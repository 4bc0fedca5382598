/*
 * Wheel adapter whose item texts and item count come from items, not from the labels array given
 * to the ArrayWheelAdapter constructor. getItemText does no bounds check, so the wheel must ask
 * only for indexes below items.length.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

class SelectionWheelAdapter extends ArrayWheelAdapter<String> {

    final SendInvitationLetterActivity activity;

    final String[] items;

    SelectionWheelAdapter(SendInvitationLetterActivity activity, Context context, String[] labels, String[] items) {
        super(context, labels);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index];
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

}
