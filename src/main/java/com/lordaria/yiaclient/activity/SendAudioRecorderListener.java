/*
 * Implements AudioPlayerListener with empty methods, so a player given this listener gets no
 * reaction from it to ready, stop, error or progress events.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class SendAudioRecorderListener implements AudioPlayerListener {
    final SendAudioImageActivity activity;

    SendAudioRecorderListener(SendAudioImageActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onReady(AudioPlayer src) {

    }

    @Override
    public void onStop(AudioPlayer src) {

    }

    @Override
    public void onPlaybackError(AudioPlayer src) {

    }

    @Override
    public void onProgress(AudioPlayer src) {

    }
}
