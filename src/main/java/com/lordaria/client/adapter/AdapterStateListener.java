/*
 * Forwards audio player callbacks to the owning DynamicFragmentAdapter. An error and a stop both
 * call pausePlayback, so the two cases leave the same UI state. Ready and progress notifications
 * are ignored.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class AdapterStateListener implements AudioPlayerListener {

	final DynamicFragmentAdapter adapter;

	AdapterStateListener(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		adapter.pausePlayback();
	}

	@Override
	public void onStop(AudioPlayer player) {
		adapter.pausePlayback();
	}

	@Override
	public void onReady(AudioPlayer player) {

	}

	@Override
	public void onProgress(AudioPlayer player) {

	}

}
