/*
 * Player listener for TopicListAdapter that reacts only to readiness. The error, stop and progress
 * callbacks do nothing here.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class TopicPlayerListener implements AudioPlayerListener {

    final TopicListAdapter host;

    TopicPlayerListener(TopicListAdapter host) {
        this.host = host;
    }

    @Override
    public void onPlaybackError(AudioPlayer playerContext) {
    }

    @Override
    public void onStop(AudioPlayer playerContext) {
    }

    @Override
    public void onReady(AudioPlayer playerContext) {
        // Starts a background download under a fixed type code for the bid of currentTopic, which
        // is the topic last bound in getView.
        host.downloadMusic(String.valueOf(42),
                        host.currentTopic.getLiaoBean().getBid());
    }

    @Override
    public void onProgress(AudioPlayer playerContext) {
    }

}
