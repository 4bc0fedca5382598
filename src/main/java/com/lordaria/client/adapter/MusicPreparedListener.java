/*
 * Once the media source is prepared, starts playback on the adapter's mediaPlayer field rather
 * than on the player passed to the callback.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

	final DynamicFragmentAdapter adapter;

	MusicPreparedListener(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		adapter.mediaPlayer.start();
	}

}
