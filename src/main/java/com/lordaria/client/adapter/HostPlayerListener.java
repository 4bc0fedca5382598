/*
 * Player callbacks for the CommentPanel host. Errors and stops reset the host's player view, and
 * readiness starts a download.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class HostPlayerListener implements AudioPlayerListener {

    final CommentPanel host;

    HostPlayerListener(CommentPanel host) {
        this.host = host;
    }

    @Override
    public void onPlaybackError(AudioPlayer playerContext) {
        host.resetPlayer();
    }

    @Override
    public void onStop(AudioPlayer playerContext) {
        host.resetPlayer();
    }

    @Override
    public void onReady(AudioPlayer playerContext) {
        // Downloads under a fixed type code, keyed by the bid of the host's liaobaBean.
        host.downloadAudio(String.valueOf(42), host.liaobaBean.getBid());
    }

    @Override
    public void onProgress(AudioPlayer playerContext) {
    }

}
