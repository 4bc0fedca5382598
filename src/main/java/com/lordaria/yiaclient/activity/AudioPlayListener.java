/*
 * Player callbacks for the comment screen's audio. Stop and playback error both go to resetPlayer,
 * so a failed play ends in the same idle state as a finished one; ready and progress are ignored.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

/**
 * Stop and error return the playing comment row of ActorCentreCommentActivity to idle.
 */
class AudioPlayListener implements AudioPlayerListener {
	final ActorCentreCommentActivity activity;

	AudioPlayListener(ActorCentreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop(AudioPlayer player) {
		activity.resetPlayer();
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		activity.resetPlayer();
	}

	@Override
	public void onReady(AudioPlayer player) {
	}

	@Override
	public void onProgress(AudioPlayer player) {
	}
}
