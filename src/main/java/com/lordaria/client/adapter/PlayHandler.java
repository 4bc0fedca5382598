/*
 * Turns AudioPlayer status messages into UI changes on the handler's thread. A start swaps in the
 * stop icon and begins progress ticking; a stop, an error or an unsupported format returns the
 * active player view to idle, and unsupported formats also show a toast.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class PlayHandler extends Handler {

    final LiaobaListAdapter adapter;

    PlayHandler(LiaobaListAdapter adapter){ this.adapter = adapter;}

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case AudioPlayer.MSG_STOPPED:
                adapter.resetPlayer();
                break;
            case AudioPlayer.MSG_STARTED:
                adapter.resetPlayButton();

                //设置定时器，实现进度条的改变。
                if (adapter.playTimer != null)
                    adapter.playTimer.cancel();
                if (adapter.playTimerTask != null)
                    adapter.playTimerTask.cancel();
                if (adapter.playerView.getProgressBar() != null)
                    adapter.playerView.getProgressBar().setProgress(0);

                // A new Timer is needed on each start because a cancelled java.util.Timer cannot
                // schedule again; cancelling first leaves only the newly created timer ticking
                // through these fields.
                adapter.playTimer = new Timer();
                adapter.playTimerTask = adapter.createProgressTask();
                // The first tick runs immediately, then one runs every 200 ms.
                adapter.playTimer.schedule(adapter.playTimerTask, 0, 200);

                break;
            case AudioPlayer.MSG_ERROR:
                adapter.resetPlayer();
                break;
            case AudioPlayer.MSG_UNSUPPORTED:
                Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                adapter.resetPlayer();
                break;
            default:
                break;
        }
    }
}
