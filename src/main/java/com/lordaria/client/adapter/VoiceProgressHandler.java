/*
 * Redraws the playing row's progress bar and seconds label from the playerHelper's position and
 * duration.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class VoiceProgressHandler extends Handler {

	final DynamicFragmentAdapter adapter;

	VoiceProgressHandler(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {

		int position = adapter.playerHelper.getCurrentPosition();
		int duractionTime = adapter.playerHelper.getDuration();
		LogUtil.debug("定时器:现在长度=总长度", "" + position + "="
				+ duractionTime);
		// Position 0 resets the label even before the duration is known.
		if (position == 0) {
			adapter.playerView.getTimerText().setText("0\"");
		}
		// Bar updates wait until a positive duration is known, which avoids a division by zero.
		// For example, max 100, position 4500 and duration 9000 give 50.
		if (duractionTime > 0) {
			long i = adapter.playerView.getProgressBar()
					.getMaxProgress() * position / duractionTime;
			LogUtil.debug("进度条前进长度", i);
			adapter.playerView.getProgressBar().setCurrentProgress((int) i);
			adapter.playerView
					.getTimerText()
					.setText(
							adapter.playerHelper.toSeconds(position) + "\"");
		}

	}

}
