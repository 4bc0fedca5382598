/*
 * Routes AudioPlayer events back to VideoCommentAdapter: a stop or a playback error resets the
 * current player view through resetPlayback, while ready and progress events are ignored.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class PlaybackCallback implements AudioPlayerListener {

	final VideoCommentAdapter adapter;

	PlaybackCallback(VideoCommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onStop(AudioPlayer player) {
		adapter.resetPlayback();
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		adapter.resetPlayback();
	}

	@Override
	public void onReady(AudioPlayer audioPlayer) {
	}

	@Override
	public void onProgress(AudioPlayer audioPlayer) {
	}

}
