package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 8 (粉丝); it is sent when the screen closes.
 */
class FansToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    FansToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(7).put("8", on ? "1" : "0");
    }
}
