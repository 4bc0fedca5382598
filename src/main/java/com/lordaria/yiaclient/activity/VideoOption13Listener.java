/*
 * Reacts to the toggle by starting a VideoOption13Task for the activity; the new position is not
 * passed on.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

class VideoOption13Listener implements ToggleButton.OnToggleListener {
    final SettingVideoActivity activity;

    VideoOption13Listener(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        new VideoOption13Task(this).executeProxy(activity, new Void[0]);
    }


}
