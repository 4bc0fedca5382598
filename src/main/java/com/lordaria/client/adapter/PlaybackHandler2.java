/*
 * Handler that receives AudioPlayer status messages and updates the active comment's player
 * widget. Stop, error and unsupported-format messages reset the widget; the start message shows
 * the playing state and restarts progress polling.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

//微博详细页面中音频的播放相关处理的Handler
class PlaybackHandler2 extends Handler {
	final WeiboDetailAdapter adapter;

	PlaybackHandler2(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioPlayer.MSG_STOPPED:
			adapter.resetPlayer();
			break;
		// The old timer and task are cancelled before a new pair is made, so only one 200 ms
		// polling loop drives the bar; a cancelled java.util.Timer cannot be reused, hence the
		// fresh Timer.
		case AudioPlayer.MSG_STARTED:
			adapter.showPlayingState();
			if (adapter.progressTimer != null) {
				adapter.progressTimer.cancel();
			}
			if (adapter.progressTask != null) {
				adapter.progressTask.cancel();
			}
			if (adapter.playerView.getProgressBar() != null) {
				adapter.playerView.getProgressBar()
						.setProgress(0);
			}

			adapter.progressTimer = new Timer();
			adapter.progressTask = adapter.createProgressTask();
			adapter.progressTimer.schedule(adapter.progressTask,
					0, 200);
			break;
		case AudioPlayer.MSG_ERROR:
			adapter.resetPlayer();
			break;
		case AudioPlayer.MSG_UNSUPPORTED:
			Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT)
					.show();
			adapter.resetPlayer();
			break;
		}
	}

}
