/*
 * Timer tick that runs on the Timer's background thread, so it only asks progressHandler to
 * redraw, and only while audio plays and the bar is not pressed.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {

    final LiaobaListAdapter adapter;

    PlayTimerTask(LiaobaListAdapter adapter){this.adapter = adapter;}

    @Override
    public void run() {
        if (adapter.audioPlayer != null && adapter.audioPlayer.isPlaying() && !adapter.playerView.getProgressBar().isPressed()) {
            adapter.progressHandler.sendEmptyMessage(0);
        }
    }
}
