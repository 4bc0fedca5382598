/*
 * Listener on the linked dialog's second column; it stores the new item index in index[1] of the
 * shared array and leaves index[0] to the first column.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

final class IndexUpdateListener implements OnWheelChangedListener {
    final int[] index;

    IndexUpdateListener(int[] index) {
        this.index = index;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.index[1] = newValue;
    }
}
