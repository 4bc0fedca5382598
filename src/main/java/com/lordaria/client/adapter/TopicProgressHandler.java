/*
 * Runs on the handler's thread for each timer tick and moves the progress bar and the elapsed-time
 * text to the player's current position.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class TopicProgressHandler extends Handler {

    final TopicListAdapter host;

    TopicProgressHandler(TopicListAdapter host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = host.player.getCurrentPosition();
        int duration = host.player.getDuration();
        LogUtil.log("定时器:现在长度=总长度", position + "="
                        + duration);
        
        if (position == 0)
            host.playerView.getTimerText().setText("0\"");
        // This step is skipped when duration is 0 or less, which avoids a division by zero. With a
        // max of 100, a position of 15000 and a duration of 60000, the bar moves to 25.
        if (duration > 0) {
            long pos = host.playerView.getProgressBar().getMax() * position / duration;
            LogUtil.log("进度条前进长度", pos);
            host.playerView.getProgressBar().setProgress((int) pos);
            host.playerView.getTimerText().setText(host.player.toSeconds(position) + "\"");
       }
        
    }

}
