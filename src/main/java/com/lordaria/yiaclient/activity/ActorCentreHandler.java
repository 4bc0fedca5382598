/*
 * Dispatches player events posted to this handler to the activity it was built with, running on
 * the thread that owns the handler's looper. Codes 0x6E and 0x70 reset the player. Code 0x71 first
 * shows a toast saying the sound format is not supported, then resets the player. Code 0x6F starts
 * the progress display by replacing the activity's shared progressTimer and progressTask.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

import java.util.Timer;

class ActorCentreHandler extends Handler {

    final ActorCentreCommentActivity activity;

    ActorCentreHandler(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x6E:
                activity.resetPlayer();
                break;
            case 0x6F:
                //播放器开始
                activity.showPlaying();
                // The old timer and task are cancelled before new ones are made, so two timers
                // never drive the same progress bar at once.
                if (activity.progressTimer != null) {
                    activity.progressTimer.cancel();
                }
                if (activity.progressTask != null) {
                    activity.progressTask.cancel();
                }
                if (activity
                        .currentPlayer.getProgressBar() != null) {
                    activity
                            .currentPlayer.getProgressBar().setProgress(0);
                }
                activity.progressTimer = new Timer();
                activity.progressTask = activity.createProgressTask();
                // Runs the new task at once and then every 200 ms until it is cancelled.
                activity.progressTimer.schedule(activity.progressTask, 0, 200);
                break;
            case 0x70:
                activity.resetPlayer();
                break;
            case 0x71:
                ToastUtil.showToast(MyApplication
                                .getAppContext(), "声音文件格式不支持，不能播放！"
                );
                activity.resetPlayer();
                break;
            default:
                break;
        }
    }
}
