/*
 * When a wheel stops scrolling, stores values[answerIndex] in the shared selections map under that
 * wheel, replacing the wheel's earlier choice. ConfirmWheelClickListener later joins these entries
 * into one string.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

class WheelValueRecorder implements OnWheelScrollListener {

    final SendInvitationLetterActivity activity;

    final Map selections;

    final String[] values;

    WheelValueRecorder(SendInvitationLetterActivity activity, Map selections, String[] values) {
        this.activity = activity;
        this.selections = selections;
        this.values = values;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Relies on WheelSelectionListener having updated answerIndex, and an index at or past
        // values.length throws. Because answerIndex is a single activity field, it holds the
        // position of whichever wheel last changed.
        selections.put(wheel, values[activity.answerIndex]);
    }

}
