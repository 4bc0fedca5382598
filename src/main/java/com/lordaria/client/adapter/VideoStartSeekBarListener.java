/*
 * Seeks the row's video to the seek bar's progress when the user releases the bar. The progress is
 * in milliseconds because the prepared listener set the bar's max to the duration.
 */
package com.lordaria.client.adapter;

import android.widget.SeekBar;

class VideoStartSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoStartPreparedListener owner;

	VideoStartSeekBarListener(VideoStartPreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		owner.owner.holder.videoView.seekTo(seekBar.getProgress());
	}

}
