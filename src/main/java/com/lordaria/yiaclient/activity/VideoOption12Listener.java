/*
 * Reacts to the toggle by starting a VideoOption12Task for the activity; the new position is not
 * passed on.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

class VideoOption12Listener implements ToggleButton.OnToggleListener {
    final SettingVideoActivity activity;

    VideoOption12Listener(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        new VideoOption12Task(this).executeProxy(activity, new Void[0]);
    }


}
