package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the playing comment's progress ring and seconds text; the adapter's timer task posts here
 * every 200 ms while it plays.
 */
class TimerHandler extends Handler {
	final VideoCommentAdapter owner;

	TimerHandler(VideoCommentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int current = owner.playerManager.getCurrentPosition();
		int total = owner.playerManager.getDuration();
		if (current == 0) {
			owner.currentPlayer.getTimerText().setText("0\"");
		}
		// A duration of 0 is skipped to avoid dividing by zero.
		if (total > 0) {
			long position = (long) owner.currentPlayer.getProgressBar().getMax() * current / total;
			owner.currentPlayer.getProgressBar().setProgress((int) position);
			owner.currentPlayer.getTimerText().setText(owner.playerManager.toSeconds(current) + "\"");
		}
	}
}
