/*
 * Timer task that asks the seek handler for a progress redraw while the helper is playing. It
 * skips ticks while the user presses the progress bar, so the handler does not move the bar during
 * the press.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class VoicePressTask extends TimerTask {

	final DynamicFragmentAdapter adapter;

	VoicePressTask(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// 判断是否正在播放中
		if (adapter.playerHelper != null
				&& adapter.playerView.getProgressBar() != null
				&& adapter.playerHelper.isPlaying()) {
			if (!adapter.playerView.getProgressBar().isPressed()) {
				adapter.seekHandler.sendEmptyMessage(0);
			}
		}
	}

}
