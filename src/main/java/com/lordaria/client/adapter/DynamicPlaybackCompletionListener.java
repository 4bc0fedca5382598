/*
 * When the adapter's music MediaPlayer finishes a track, it pauses the player and posts a
 * completion event on the default EventBus. It then resets the player, clears the adapter's
 * playing URL, position and view, and redraws the list.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

import de.greenrobot.event.EventBus;

class DynamicPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final DynamicFragmentAdapter adapter;

	DynamicPlaybackCompletionListener(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.pause();
		EventBus.getDefault().post("DYNAMIC_COMPLETE");
		mediaPlayer.reset();
		adapter.playingUrl = null;
		adapter.playingPosition = -1;
		adapter.playingView = null;
		adapter.notifyDataSetChanged();
	}

}
