package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

/**
 * City wheel of the fans city picker: the city it stops on becomes the selected one.
 */
class AreaWheelListener implements OnWheelScrollListener {
    final FansCityActivity activity;

    AreaWheelListener(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.selectedAreaIndex = wheel.getCurrentItem();
    }
}
