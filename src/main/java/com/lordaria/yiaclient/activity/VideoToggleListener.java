package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 5 (视频); it is sent when the screen closes.
 */
class VideoToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    VideoToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(4).put("5", on ? "1" : "0");
    }
}
