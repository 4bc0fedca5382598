/*
 * Records the newest wheel position in activity.answerIndex on every change; WheelValueRecorder
 * reads that index when scrolling stops.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class WheelSelectionListener implements OnWheelChangedListener {

    final SendInvitationLetterActivity activity;

    WheelSelectionListener(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.answerIndex = newValue;
    }

}
