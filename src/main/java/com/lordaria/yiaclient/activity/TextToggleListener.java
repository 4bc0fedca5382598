package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * The text module (id 1) cannot be turned off: the switch goes back on and the state stays "1".
 */
class TextToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    TextToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.currentStates.get(0).put("1", "1");
        if (!on) {
            activity.toggle1.setChecked(true);
        }
    }
}
