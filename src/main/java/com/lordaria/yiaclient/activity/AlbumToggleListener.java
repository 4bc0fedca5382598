package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 3 (相册); it is sent when the screen closes.
 */
class AlbumToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    AlbumToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(2).put("3", on ? "1" : "0");
    }
}
