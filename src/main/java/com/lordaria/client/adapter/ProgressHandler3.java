/*
 * Applies the progress ticks posted by ProgressTask on the handler's own thread. It reads position
 * and duration from the AudioPlayer and moves the current playerView's bar and seconds label.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

// 微博详细页面中动态切换进度的Handler（进度条）
class ProgressHandler3 extends Handler {
	final WeiboDetailAdapter adapter;

	ProgressHandler3(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// 得到当前音频的播放位置
		int currentPosition = adapter.audioPlayer.getCurrentPosition();
		// 得到当前音频的总时长
		int total = adapter.audioPlayer.getDuration();
		LogUtil.debug("定时器:现在长度=总长度", currentPosition + "=" + total);
		// 如果当前长度为0，则把计时文字置为0
		if (currentPosition == 0) {
			adapter.playerView.getTimerText().setText("0\"");
		}
		// 计算进度条的位置
		if (total > 0) {
			// Multiplying before dividing keeps small ratios from truncating to zero; e.g. max
			// 100, position 15000, total 60000 gives 25. A zero total skips this step, so there is
			// no division by zero.
			long progress = adapter.playerView.getProgressBar().getMax()
					* currentPosition / total;
			// 设置进度条的指针位置
			adapter.playerView.getProgressBar().setProgress((int)progress);
			adapter.playerView.getTimerText().setText(
					adapter.audioPlayer.toSeconds(currentPosition) + "\"");
		}
	}
	
}
