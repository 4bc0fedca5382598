/*
 * On each message, syncs the current player's progress bar and seconds label with the audio
 * player's position.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class PlayProgressHandler extends Handler {

    final ActorCentreCommentActivity activity;

    PlayProgressHandler(ActorCentreCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int currentTime = activity.audioPlayer.getCurrentPosition();
        int total = activity.audioPlayer.getDuration();
        LogUtil.info("定时器:现在长度=总长度", currentTime + "=" + total);
        // Position 0 resets the label to 0". The guard below keeps the division from running when
        // the duration is not positive.
        if (currentTime == 0) {
            activity.currentPlayer.getTimeView().setText("0\"");
        }
        if (total > 0) {
            // Scaled in int arithmetic before widening to long. For example, position 30000 with
            // max 100 and duration 60000 gives 3000000 / 60000 = 50.
            long progress = currentTime * activity.currentPlayer.getProgressBar().getMax() / total;
            LogUtil.info("进度条前进长度", progress);
            activity.currentPlayer.getProgressBar().setProgress((int) progress);
            activity.currentPlayer.getTimeView().setText(activity.audioPlayer.toSeconds(currentTime) + "\"");
        }
    }
}
