/*
 * Reacts to a switch toggle by sending the new state to the server through a SettingToggleTask.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.views.ToggleButton;

class SettingToggleListener implements ToggleButton.OnToggleListener {
    final SettingItemActivity activity;

    SettingToggleListener(SettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        final SettingsEngine settings=new SettingsEngine(activity.getApplicationContext());
        // authorizing blocks a second request while one is pending; SettingToggleTask clears it.
        if(!activity.authorizing){
            activity.authorizing = true;
            // The mapping is inverted: switching on sends 0 and switching off sends 1.
            int value = on? 0 : 1;
            new SettingToggleTask(this, settings, value).executeProxy(activity, new Void[0]);

        }
    }


}
