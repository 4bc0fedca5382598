package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 4 (音乐); it is sent when the screen closes.
 */
class MusicToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    MusicToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(3).put("4", on ? "1" : "0");
    }
}
