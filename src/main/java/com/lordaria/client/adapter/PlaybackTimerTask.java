/*
 * Timer task for the CommentPanel host. While audio is playing and the progress bar isn't pressed,
 * it asks the host's progressHandler for an update.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {

    final CommentPanel host;

    PlaybackTimerTask(CommentPanel host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.audioPlayer != null && host.audioPlayer.isPlaying() && !host.playerView.getProgressBar().isPressed()) {
            host.progressHandler.sendEmptyMessage(0);
        }
    }

}
