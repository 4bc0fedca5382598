/*
 * Copies each column's new item index into the static WheelDialogUtil.selectedIndex, which
 * MapUpdateListener reads when scrolling stops.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

final class SelectedIndexListener implements OnWheelChangedListener {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        WheelDialogUtil.selectedIndex = newValue;
    }
}
