/*
 * Scroll listener on each column of showColumnsDialog. When scrolling stops, it stores this
 * column's string at WheelDialogUtil.selectedIndex in the map under the wheel, relying on
 * SelectedIndexListener having updated that shared static during the scroll.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

final class MapUpdateListener implements OnWheelScrollListener {
    final Map map;
    final String[] arrValues;

    MapUpdateListener(Map map, String[] arrValues) {
        this.map = map;
        this.arrValues = arrValues;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        this.map.put(wheel, this.arrValues[WheelDialogUtil.selectedIndex]);
    }
}
