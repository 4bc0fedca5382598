/*
 * Seekbar listener for an item's video. It acts only when the user lifts the finger.
 */
package com.lordaria.client.adapter;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VideoPreparedListener2 owner;
	
	ProgressSeekListener(VideoPreparedListener2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks once, on release, to the bar's value. setMax gives the bar the video's duration,
		// so the progress is a position in milliseconds.
		owner.owner.itemView.videoView.seekTo(seekBar.getProgress());
	}

}
