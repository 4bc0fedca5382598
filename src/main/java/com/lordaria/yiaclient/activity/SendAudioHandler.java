/*
 * Reacts to AudioPlayer status messages. Stop, error and unsupported reset the play state, and
 * start switches to the stop icon and restarts the progress timer.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class SendAudioHandler extends Handler {
    final SendAudioImageActivity activity;

    SendAudioHandler(SendAudioImageActivity activity) {
        this.activity =activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AudioPlayer.MSG_STOPPED:
                activity.resetPlayState();
                break;
            case AudioPlayer.MSG_ERROR:
                activity.resetPlayState();
                break;
            case AudioPlayer.MSG_STARTED:
                activity.setPlayIconStop();
                // Any previous timer and task are cancelled so that only one polls progress. A
                // cancelled Timer cannot schedule again, which is why a new one is created below.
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
                // Runs immediately, then every 200 ms.
                activity.timer.schedule(activity.timerTask, 0, 200);
                break;
            case AudioPlayer.MSG_UNSUPPORTED:
                activity.resetPlayState();
                break;
            default:
                break;
        }
    }
}
