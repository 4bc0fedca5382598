/*
 * Turns AudioPlayer messages into CommentPanel UI changes. A start shows the stop icon and
 * restarts a progress timer, while a stop, an error or an unsupported format resets the player
 * view.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class PlaybackHandler extends Handler {

    final CommentPanel host;

    PlaybackHandler(CommentPanel host) {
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
                host.showStopIcon();
                // Both the old timer and the old task are cancelled first, so only one progress
                // timer ticks per start.
                if (host.timer != null)
                    host.timer.cancel();
                if (host.timerTask != null)
                    host.timerTask.cancel();
                if (host.playerView.getProgressBar() != null)
                    host.playerView.getProgressBar().setProgress(0);
                host.timer = new Timer();
                host.timerTask = host.createTimerTask();
                // The task runs immediately and then every 200 ms.
                host.timer.schedule(host.timerTask, 0, 200);
                break;
            case AudioPlayer.MSG_ERROR:
                host.resetPlayer();
                break;
            case AudioPlayer.MSG_UNSUPPORTED:
                // An unsupported file also shows a short toast before the reset.
                Toast.makeText(host.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                host.resetPlayer();
                break;
        }
    }

}
