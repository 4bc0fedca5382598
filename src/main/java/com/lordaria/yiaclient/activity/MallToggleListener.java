package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

/**
 * The mall (id 12) can be turned on only when the server reports it open (mallStatus "1");
 * otherwise the switch goes back off.
 */
class MallToggleListener implements ToggleButton.OnToggleListener {
    final JiugonggeSettingActivity activity;

    MallToggleListener(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        if (on && (activity.requestHelper == null || !"1".equals(activity.requestHelper.mallStatus))) {
            activity.toggle10.setChecked(false);
            activity.currentStates.get(9).put("12", "0");
            return;
        }
        activity.currentStates.get(9).put("12", on ? "1" : "0");
    }
}
