/*
 * Audio player listener for VoiceRecorderAdapter. An error and a stop both call stopPlaying, and
 * ready and progress notifications are ignored.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class VoiceRecorderCallback implements AudioPlayerListener {

	final VoiceRecorderAdapter adapter;

	VoiceRecorderCallback(VoiceRecorderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		adapter.stopPlaying();
	}

	@Override
	public void onStop(AudioPlayer player) {
		adapter.stopPlaying();
	}

	@Override
	public void onReady(AudioPlayer player) {

	}

	@Override
	public void onProgress(AudioPlayer player) {

	}

}
