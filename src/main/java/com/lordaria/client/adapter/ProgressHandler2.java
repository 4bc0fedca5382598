/*
 * Receives the ticks that ProgressTimerTask posts to the adapter's messageHandler and, whatever
 * the message, copies the player's position onto currentPlayerView's bar and timer text.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class ProgressHandler2 extends Handler {
	final StarAudioDetailAdapter adapter;

	ProgressHandler2(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message message) {

		int now = this.adapter.audioPlayer.getCurrentPosition();
		int total = this.adapter.audioPlayer.getDuration();
		LogUtil.log("定时器:现在长度=总长度", now + "=" + total);
		if (now == 0) {
			this.adapter.currentPlayerView.getTimerText().setText("0\"");
		}
		// Checking total avoids dividing by zero before a duration is known; with a bar max of
		// 100, now 2500 and total 10000 the progress is 25.
		if (total > 0) {
			long delta = now
					* this.adapter.currentPlayerView.getProgressBar().getMax()
					/ total;
			LogUtil.log("进度条前进长度", delta);
			this.adapter.currentPlayerView.getProgressBar().setProgress((int) delta);
			this.adapter.currentPlayerView.getTimerText().setText(
					this.adapter.audioPlayer.toSeconds(now) + "\"");
		}
	}
}
