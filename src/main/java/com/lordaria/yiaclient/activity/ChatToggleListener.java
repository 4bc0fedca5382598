package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * Records the new state of module 6 (聊吧); it is sent when the screen closes.
 */
class ChatToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    ChatToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(5).put("6", on ? "1" : "0");
    }
}
