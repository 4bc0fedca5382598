package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the playing voice's progress ring and seconds text; ActorProgressTask posts here every
 * 200 ms while it plays.
 */
class ActorSeekHandler extends Handler {
	final ActorHomeFragmentAdapter owner;

	ActorSeekHandler(ActorHomeFragmentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int current = owner.playerHelper.getCurrentPosition();
		int total = owner.playerHelper.getDuration();
		if (current == 0) {
			owner.playerView.getTimerText().setText("0\"");
		}
		// A duration of 0 is skipped to avoid dividing by zero.
		if (total > 0) {
			long position = (long) owner.playerView.getProgressBar().getMax() * current / total;
			owner.playerView.getProgressBar().setProgress((int) position);
			owner.playerView.getTimerText().setText(owner.playerHelper.toSeconds(current) + "\"");
		}
	}
}
