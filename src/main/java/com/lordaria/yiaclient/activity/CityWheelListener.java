package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Province wheel of the fans city picker: a new province fills the city wheel with its cities and
 * selects the first.
 */
class CityWheelListener implements OnWheelChangedListener {
    final FansCityActivity activity;

    CityWheelListener(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.selectedCityIndex = newValue;
        activity.currentAreaNames = activity.areaNames.get(newValue);
        activity.areaAdapter.setItems(activity.currentAreaNames);
        activity.areaWheel.setAdapter(activity.areaAdapter);
        activity.areaWheel.setCurrentItem(0);
        activity.selectedAreaIndex = 0;
    }
}
