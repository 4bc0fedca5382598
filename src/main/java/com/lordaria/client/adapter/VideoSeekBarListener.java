/*
 * Seeks the row's video only when the user lifts their finger off the seek bar. The bar's progress
 * is used as milliseconds because its max was set to the video duration.
 */
package com.lordaria.client.adapter;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoPreparedListener owner;

	VideoSeekBarListener(VideoPreparedListener owner) {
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
