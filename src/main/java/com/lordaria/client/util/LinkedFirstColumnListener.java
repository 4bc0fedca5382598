/*
 * Runs when the first column of the linked dialog changes. It stores the new index in index[0] and
 * resets index[1] to 0, because the old second-column position may not exist in the new list. It
 * then rebinds the second wheel through bindSecondColumn to the list at the new index.
 */
package com.lordaria.client.util;

import android.content.Context;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

import java.util.List;

final class LinkedFirstColumnListener implements OnWheelChangedListener {
    final int[] index;
    final Context context;
    final List values;
    final WheelView secondWheel;

    LinkedFirstColumnListener(int[] index, Context context, List values, WheelView secondWheel) {
        this.index = index;
        this.context = context;
        this.values = values;
        this.secondWheel = secondWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.index[0] = newValue;
        this.index[1] = 0;
        WheelDialogUtil.bindSecondColumn(this.context, this.values, newValue, this.secondWheel, this.index);
    }
}
