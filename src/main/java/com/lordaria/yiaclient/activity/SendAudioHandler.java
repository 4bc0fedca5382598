package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

/**
 * Codes 110, 112 and 113 reset the play state, and 111 starts progress polling.
 */
class SendAudioHandler extends Handler {
    final SendAudioImageActivity activity;

    SendAudioHandler(SendAudioImageActivity activity) {
        this.activity =activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                activity.resetPlayState();
                break;
            case 112:
                activity.resetPlayState();
                break;
            case 111:
                activity.setPlayIconStop();
                // The old timer and task are cancelled before new ones are created, so only one
                // poller runs at a time.
                if (activity.timer != null) {
                    activity.timer.cancel();
                }
                if (activity.timerTask != null) {
                    activity.timerTask.cancel();
                }
                if (activity.playerView.getProgressView() != null) {
                    activity.playerView.getProgressView().setProgress(0);
                }
                activity.timer = new Timer();
                activity.timerTask = activity.createTimerTask();
                // Ticks start immediately and repeat every 200 ms.
                activity.timer.schedule(activity.timerTask, 0, 200);
                break;
            case 113:
                activity.resetPlayState();
                break;
            default:
                break;
        }
    }
}
