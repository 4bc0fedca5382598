/*
 * Updates the player's progress bar and elapsed-time text from the player's current position on
 * each message, whatever its what code.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class SendAudioProgressHandler extends Handler {
    final SendAudioImageActivity activity;

    SendAudioProgressHandler(SendAudioImageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        int position = activity.player.getCurrentPosition();
        int duration = activity.player.getDuration();
        if (position == 0) {
            activity.playerView.getTimeText().setText("0\"");
        }
        if (duration > 0) {
            // Scales the position to the bar, so max 100, position 1500 and duration 6000 give 25.
            // A duration of 0 skips this block and avoids division by zero.
            long pos = activity.playerView.getProgressView().getMax() * position / duration;
            activity.playerView.getProgressView().setProgress((int) pos);
            activity.playerView.getTimeText()
                    .setText(
                            activity.player
                                    .toSeconds(position) + "\"");
        }
    }
}
