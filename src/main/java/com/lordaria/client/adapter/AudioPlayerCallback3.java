/*
 * Listener on the adapter's shared AudioPlayer that puts the active comment's player widget back
 * into its idle look when playback stops or fails; ready and progress callbacks do nothing.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class AudioPlayerCallback3 implements AudioPlayerListener{
	final WeiboDetailAdapter adapter;

	AudioPlayerCallback3(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onStop(AudioPlayer player) {
		adapter.resetPlayer();
	}

	@Override
	public void onReady(AudioPlayer player) {
	}

	@Override
	public void onProgress(AudioPlayer player) {
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		adapter.resetPlayer();
	}
}
