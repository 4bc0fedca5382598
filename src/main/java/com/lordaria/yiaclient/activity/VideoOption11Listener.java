/*
 * Reacts to the toggle by starting a VideoOption11Task for the activity; the new position is not
 * passed on.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

class VideoOption11Listener implements ToggleButton.OnToggleListener {
    final SettingVideoActivity activity;

    VideoOption11Listener(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        new VideoOption11Task(this).executeProxy(activity, new Void[0]);
    }


}
