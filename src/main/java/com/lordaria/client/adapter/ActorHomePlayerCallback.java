/*
 * Listens to an AudioPlayer for an ActorHomeFragmentAdapter and calls the adapter's pausePlayback
 * when the player reports an error or a stop; progress and ready events are ignored.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class ActorHomePlayerCallback implements AudioPlayerListener {
	final ActorHomeFragmentAdapter adapter;

	ActorHomePlayerCallback(ActorHomeFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		this.adapter.pausePlayback();
	}

	@Override
	public void onProgress(AudioPlayer player) {
	}

	@Override
	public void onReady(AudioPlayer player) {
	}

	@Override
	public void onStop(AudioPlayer player) {
		this.adapter.pausePlayback();
	}
}
