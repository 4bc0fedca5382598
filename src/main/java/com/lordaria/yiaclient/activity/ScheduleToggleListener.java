package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 7 (行程); it is sent when the screen closes.
 */
class ScheduleToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    ScheduleToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(6).put("7", on ? "1" : "0");
    }
}
