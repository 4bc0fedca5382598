package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

/**
 * Routes both natural completion and an external stop back to the adapter, so its playback state
 * is reset either way.
 */
class VoiceRecorderCallback implements AudioPlayerListener {

	final VoiceRecorderAdapter adapter;

	VoiceRecorderCallback(VoiceRecorderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete(AudioPlayer player) {
		adapter.stopPlaying();
	}

	@Override
	public void onStopped(AudioPlayer player) {
		adapter.stopPlaying();
	}

	@Override
	public void onStarted(AudioPlayer player) {

	}

	@Override
	public void onPaused(AudioPlayer player) {

	}

}
