/*
 * Reacts to a toggle by starting a SixinToggleTask; the new position is not passed along, because
 * the task sends the same request every time.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.views.ToggleButton;

class SixinToggleListener implements ToggleButton.OnToggleListener {
    final SettingItemActivity activity;

    SixinToggleListener(SettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        final SettingsEngine settings=new SettingsEngine(activity.getApplicationContext());
        new SixinToggleTask(this, settings).executeProxy(activity, new Void[0]);
    }


}
