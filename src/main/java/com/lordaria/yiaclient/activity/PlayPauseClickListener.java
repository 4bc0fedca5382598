/*
 * Switches the comment input mode: a voice button tagged 1 switches to keyboard input, and any
 * other tag switches to voice input. The tag must be a non-null Integer.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final YinyueMVCommentActivity activity;

    PlayPauseClickListener(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) activity.voiceButton.getTag() == 1) {
            activity.showKeyboardInput();
        } else {
            activity.showVoiceInput();
        }
    }
}
