package com.lordaria.client.adapter;

import java.util.TimerTask;

import com.lordaria.client.views.PlayerView;

/**
 * Runs on the Timer thread, so it only posts a message and leaves UI updates to progressHandler.
 */
class RecordPressTask extends TimerTask {

	final VoiceRecorderAdapter adapter;

	RecordPressTask(VoiceRecorderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// We don't need to show in the progress animation if
		// audioPlayer is null or is not playing audio yet
		PlayerView playerView = adapter.playerView;
		if (adapter.audioPlayer != null && adapter.audioPlayer.isPlaying() && playerView != null && !playerView.getProgressBar().isPressed()) {
			adapter.progressHandler.sendEmptyMessage(0);
		}
	}

}
