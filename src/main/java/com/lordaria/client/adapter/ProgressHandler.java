/*
 * Redraws the active player view on each tick from the player's current position and duration.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class ProgressHandler extends Handler {

    final LiaobaListAdapter adapter;

    ProgressHandler(LiaobaListAdapter adapter){this.adapter = adapter;}

    @Override
    public void handleMessage(Message msg) {
        int cur = adapter.audioPlayer.getCurrentPosition();
        int total = adapter.audioPlayer.getDuration();
        LogUtil.debug("定时器:现在长度=总长度",cur+"="+total);
        // At position 0 the time text reads zero seconds.
        if(cur == 0){
            adapter.playerView.getTimerText().setText("0\"");
        }
        // The total > 0 guard avoids dividing by zero. For example, a bar max of 100, cur 3000 and
        // total 12000 give progress 25.
        if (total > 0) {
            long progressroadWidth = adapter.playerView.getProgressBar().getMax() * cur / total;
            LogUtil.debug("进度条前进长度",progressroadWidth);
            adapter.playerView.getProgressBar().setProgress((int) progressroadWidth);
            adapter.playerView.getTimerText().setText(adapter.audioPlayer.toSeconds(cur) + "\"");
        }
    }
}
