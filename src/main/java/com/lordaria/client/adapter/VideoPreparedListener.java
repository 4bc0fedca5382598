/*
 * Once the row's video is prepared, clears the view's background, starts playback and shows the
 * total duration. It then sizes the seek bar to that duration in milliseconds, wires seeking, and
 * starts a progress updater on the adapter's main handler.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

import com.lordaria.client.util.TimeFormatter;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoItemClickListener owner;

	VideoPreparedListener(VideoItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		owner.holder.videoView.setBackgroundColor(0);
		owner.holder.videoView.start();
		owner.holder.directionText.setText(TimeFormatter.formatDuration(owner.holder.videoView
				.getDuration()));
		owner.holder.progressBar.setMax(owner.holder.videoView.getDuration());
		owner.holder.progressBar
				.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
		owner.adapter.playThread = new VideoProgressUpdater(this);
		owner.adapter.mainHandler.postDelayed(owner.adapter.playThread, 0);
	}

}
