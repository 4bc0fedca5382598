package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 14 (资料); it is sent when the screen closes.
 */
class ProfileToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    ProfileToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(8).put("14", on ? "1" : "0");
    }
}
