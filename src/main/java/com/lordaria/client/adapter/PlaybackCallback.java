package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class PlaybackCallback implements AudioPlayerListener {

	final VideoCommentAdapter adapter;

	PlaybackCallback(VideoCommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Completion and error both return the row to its idle look. Prepared and started need nothing
	 * here.
	 */
	@Override
	public void onCompletion(AudioPlayer player) {
		adapter.resetPlayback();
	}

	@Override
	public void onError(AudioPlayer player) {
		adapter.resetPlayback();
	}

	@Override
	public void onPrepared(AudioPlayer audioplayer) {
	}

	@Override
	public void onStarted(AudioPlayer audioplayer) {
	}

}
