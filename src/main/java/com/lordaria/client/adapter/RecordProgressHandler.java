/*
 * Updates the playing voice comment's progress bar and seconds label for VoiceRecorderAdapter,
 * using its audio player's position and duration.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class RecordProgressHandler extends Handler {

	final VoiceRecorderAdapter adapter;

	RecordProgressHandler(VoiceRecorderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// No row shows the playing comment while its view is bound to another comment.
		if (adapter.playerView == null) {
			return;
		}
		int position = adapter.audioPlayer.getCurrentPosition();
		int duractionTime = adapter.audioPlayer.getDuration();
		LogUtil.debug("定时器:现在长度=总长度", "" + position + "="
				+ duractionTime);
		// Position 0 shows zero seconds even while the duration is still unknown.
		if (position == 0) {
			adapter.playerView.getTimerText().setText("0\"");
		}
		// The positive-duration check prevents a division by zero before the length is known. For
		// example, max 100, position 3000 and duration 12000 give a progress of 25.
		if (duractionTime > 0) {
			long i = adapter.playerView.getProgressBar().getMaxProgress()
					* position / duractionTime;
			LogUtil.debug("进度条前进长度", i);
			adapter.playerView.getProgressBar().setCurrentProgress((int) i);
			adapter.playerView.getTimerText().setText(
					adapter.audioPlayer.toSeconds(position) + "\"");
		}
	}

}
