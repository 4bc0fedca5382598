/*
 * Copies the video position into the row's seek bar and time label, then reposts itself on the
 * main handler for the next whole second; for example, at 2350 ms it waits 650 ms. Unlike
 * VideoProgressUpdater, it reposts whatever the position is.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.TimeFormatter;

class VideoStartProgressUpdater extends Thread {

	final VideoStartPreparedListener owner;

	VideoStartProgressUpdater(VideoStartPreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.holder.progressBar.setProgress(owner.owner.holder.videoView
				.getCurrentPosition());
		owner.owner.holder.currentText.setText(TimeFormatter
				.formatDuration(owner.owner.holder.videoView
						.getCurrentPosition()));
		owner.owner.adapter.mainHandler
				.postDelayed(
						this,
						1000 - owner.owner.holder.videoView
								.getCurrentPosition() % 1000);
	}

}
