package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 2 (声音); it is sent when the screen closes.
 */
class VoiceToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    VoiceToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(1).put("2", on ? "1" : "0");
    }
}
