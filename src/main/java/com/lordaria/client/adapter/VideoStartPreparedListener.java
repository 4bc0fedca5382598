/*
 * When the row's video is prepared, clears the background, starts playback and switches the button
 * to the stop icon. It shows the total duration, sizes the seek bar to it, wires seeking, and
 * begins a progress updater on the adapter's main handler. The updater is stored in playThread,
 * replacing the earlier reference.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;

class VideoStartPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoStartClickListener owner;

	VideoStartPreparedListener(VideoStartClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		owner.holder.videoView.setBackgroundResource(0);
		owner.holder.videoView.start();
		owner.holder.playButton
				.setBackgroundResource(R.drawable.btn_video_stop);
		owner.holder.directionText.setText(TimeFormatter
				.formatDuration(owner.holder.videoView.getDuration()));
		owner.holder.progressBar.setMax(owner.holder.videoView.getDuration());
		owner.holder.progressBar
				.setOnSeekBarChangeListener(new VideoStartSeekBarListener(this));
		owner.adapter.playThread = new VideoStartProgressUpdater(this);
		owner.adapter.mainHandler.postDelayed(owner.adapter.playThread, 0);
	}

}
