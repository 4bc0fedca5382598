/*
 * Applies AudioPlayer state messages to the TopicListAdapter UI. A start shows the stop state and
 * restarts the progress timer, while stop, error and unsupported-format messages reset the player
 * view.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class TopicMessageHandler extends Handler {

    final TopicListAdapter host;

    TopicMessageHandler(TopicListAdapter host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AudioPlayer.MSG_STOPPED:
                host.resetPlayer();
                break;
            case AudioPlayer.MSG_STARTED:
                // show the stop icon and restart the progress timer from zero
                host.showStopState();
                // Cancelling the previous timer and task first keeps a single timer ticking across
                // restarts.
                if (host.progressTimer != null)
                    host.progressTimer.cancel();
                if (host.progressTask != null)
                    host.progressTask.cancel();
                if (host.playerView.getProgressBar() != null)
                    host.playerView.getProgressBar().setProgress(0);
                host.progressTimer = new Timer();
                host.progressTask = host.createProgressTask();
                // TopicProgressTask runs at once and then every 200 ms.
                host.progressTimer.schedule(host.progressTask, 0, 200);
                break;
            case AudioPlayer.MSG_ERROR:
                host.resetPlayer();
                break;
            case AudioPlayer.MSG_UNSUPPORTED:
                // Unlike the other reset cases, this one also shows a short toast saying the
                // format can't be played.
                host.resetPlayer();
                Toast.makeText(host.context, "声音文件格式不支持，不能播放！",
                                Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
