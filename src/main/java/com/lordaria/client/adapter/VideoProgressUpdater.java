/*
 * Copies the video's current position into the row's seek bar and time label. Although it is a
 * Thread, it is posted as a Runnable on the adapter's main handler, so it runs there.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.TimeFormatter;

class VideoProgressUpdater extends Thread {

	final VideoPreparedListener owner;

	VideoProgressUpdater(VideoPreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Rescheduling stops once the position equals the duration.
		if (owner.owner.holder.videoView.getCurrentPosition() != owner.owner.holder.videoView
				.getDuration()) {
			owner.owner.holder.progressBar.setProgress(owner.owner.holder.videoView
					.getCurrentPosition());
			owner.owner.holder.currentText.setText(TimeFormatter
					.formatDuration(owner.owner.holder.videoView.getCurrentPosition()));
			// The delay lines ticks up with whole seconds: at 2350 ms it waits 650 ms.
			owner.owner.adapter.mainHandler
					.postDelayed(
							this,
							1000 - owner.owner.holder.videoView.getCurrentPosition()
									% 1000);
		}
	}

}
