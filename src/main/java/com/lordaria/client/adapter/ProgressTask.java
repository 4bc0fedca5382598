/*
 * Timer task run every 200 ms on the Timer's thread. It posts an empty message to progressHandler
 * only while audio is playing and the user is not pressing the progress bar.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

// 微博详细页面中程序将开启的定时器的监听处理
class ProgressTask extends TimerTask {
	final WeiboDetailAdapter adapter;

	ProgressTask(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// 如果播放器不为空，而且依然在播放音频，则更新进度条
		if (adapter.audioPlayer != null && adapter.audioPlayer.isPlaying()
				&& !adapter.playerView.getProgressBar().isPressed()) {
			adapter.progressHandler.sendEmptyMessage(0);
		}
	}

}
