/*
 * Relays AudioPlayer events back to the adapter: a playback error or a stop returns the active
 * player view to idle, and readiness queues a background audio download for the post's bid.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class AudioPlayerCallback implements AudioPlayerListener {

    final LiaobaListAdapter adapter;

    AudioPlayerCallback(LiaobaListAdapter adapter){this.adapter = adapter;}

    @Override
    public void onPlaybackError(AudioPlayer player) {
        adapter.resetPlayer();
    }

    @Override
    public void onStop(AudioPlayer player) {
        adapter.resetPlayer();
    }

    @Override
    public void onReady(AudioPlayer player) {
        // Only queues work on the adapter's executor, so this returns without waiting for the
        // download.
        adapter.downloadAudio(String.valueOf(42), adapter.liaoba.getBid());
    }

    @Override
    public void onProgress(AudioPlayer player) {

    }
}
