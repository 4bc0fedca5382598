/*
 * Runs on the Timer's thread and sends message 0 to the activity's recordHandler only while the
 * player exists and is playing and the user is not pressing the progress bar.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

class SendAudioTimerTask extends TimerTask {
    final SendAudioImageActivity activity;

    SendAudioTimerTask(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.player != null && activity.playerView.getProgressView() != null
                && activity.player.isPlaying() && !activity.playerView.getProgressView().isPressed()) {
            activity.recordHandler.sendEmptyMessage(0);
        }
    }
}
