/*
 * Runnable posted to the adapter's mainHandler that moves an item's seekbar and elapsed-time text
 * to the video's position. It reposts itself until the position equals the duration.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.util.TimeFormatter;

class VideoProgressThread extends Thread {

	final VideoPreparedListener2 owner;
	
	VideoProgressThread(VideoPreparedListener2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Once the position reaches the duration, the Runnable stops reposting and the updates
		// end.
		if (owner.owner.itemView.videoView.getCurrentPosition() != owner.owner.itemView.videoView.getDuration()) {
			owner.owner.itemView.videoSeekBar.setProgress(owner.owner.itemView.videoView.getCurrentPosition());
			owner.owner.itemView.videoCurrentText.setText(TimeFormatter.formatDuration(owner.owner.itemView.videoView
					.getCurrentPosition()));
			// The delay lines ticks up with whole seconds. For example, at 3250 ms the delay is
			// 1000 - 250 = 750, so the next tick lands near 4000 ms.
			owner.owner.owner.mainHandler.postDelayed(this, 1000 - (owner.owner.itemView.videoView.getCurrentPosition() % 1000));
		}
	}

}
