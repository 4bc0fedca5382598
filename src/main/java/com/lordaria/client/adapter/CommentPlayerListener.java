/*
 * Forwards AudioPlayer stop and playback-error callbacks to CommentAdapter2.resetPlayerState, so
 * the row returns to idle. Ready and progress callbacks do nothing.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;

class CommentPlayerListener implements AudioPlayerListener {

	final CommentAdapter2 owner;
	
	CommentPlayerListener(CommentAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public void onStop(AudioPlayer player) {
		owner.resetPlayerState();
	}

	@Override
	public void onReady(AudioPlayer player) {
		
	}

	@Override
	public void onProgress(AudioPlayer player) {
		
	}

	@Override
	public void onPlaybackError(AudioPlayer player) {
		owner.resetPlayerState();
		
	}
	
}
