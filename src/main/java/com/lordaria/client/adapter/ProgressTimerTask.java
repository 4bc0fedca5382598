/*
 * Runs on the adapter's Timer thread and posts an empty message to messageHandler only while the
 * player exists, is playing and the progress bar is not pressed.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final StarAudioDetailAdapter adapter;

	ProgressTimerTask(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if ((this.adapter.audioPlayer != null)
				&& (this.adapter.audioPlayer.isPlaying())
				&& (!this.adapter.currentPlayerView.getProgressBar()
						.isPressed())) {
			this.adapter.messageHandler.sendEmptyMessage(0);
		}

	}
}
