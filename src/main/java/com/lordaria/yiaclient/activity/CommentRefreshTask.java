/*
 * Timer task that sends message 0 to progressHandler only while the audio player exists and is
 * playing and the current player's image view is not pressed.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

class CommentRefreshTask extends TimerTask {
    final ActorCentreCommentActivity host;

    CommentRefreshTask(ActorCentreCommentActivity par) {
        host = par;
    }

    @Override
    public void run() {
        if ((host.audioPlayer != null) && (host.audioPlayer.isPlaying()))
            if (!host.currentPlayer.getImageView().isPressed())
                host.progressHandler.sendEmptyMessage(0);
    }
}
