/*
 * Wheel change handler bound to one column: each move writes the wheel's new index into
 * resultIndex[column], so the array holds the current pick per column for
 * IndexedConfirmClickListener to read.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Keeps resultIndex[column] equal to its wheel's current item.
 */
final class IndexedColumnListener implements OnWheelChangedListener {
    final int[] resultIndex;
    final int column;

    IndexedColumnListener(int[] resultIndex, int column) {
        this.resultIndex = resultIndex;
        this.column = column;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.resultIndex[this.column] = newValue;
    }
}
