/*
 * Listener of StarAudioDetailAdapter's AudioPlayer: on error or stop it restores the current row
 * through resetPlayer, and on ready it passes "21" and the header audio's vid to downloadAudio to
 * queue a download.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class AudioPlayerCallback2 implements AudioPlayerListener {
	final StarAudioDetailAdapter adapter;

	AudioPlayerCallback2(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		this.adapter.resetPlayer();
	}

	@Override
	public void onProgress(AudioPlayer player) {
	}

	@Override
	public void onReady(AudioPlayer player) {
		this.adapter.downloadAudio(String.valueOf(21),
				adapter.starAudio.getVid());
	}

	@Override
	public void onStop(AudioPlayer player) {
		this.adapter.resetPlayer();
	}
}
