/*
 * Set as the AudioPlayer's handler through the adapter's progressHandler field, it turns player
 * state messages into updates of currentPlayerView, which must already be set. A start swaps in
 * the stop icon and restarts the progress timer; a stop or an error resets the row; any other
 * message is ignored.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class PlayerMessageHandler extends Handler {
	final StarAudioDetailAdapter adapter;

	PlayerMessageHandler(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case AudioPlayer.MSG_STARTED:
			this.adapter.showStopIcon();
			if (this.adapter.progressTimer != null) {
				this.adapter.progressTimer.cancel();
			}
			if (this.adapter.progressTimerTask != null) {
				this.adapter.progressTimerTask.cancel();
			}
			if (this.adapter.currentPlayerView.getProgressBar() != null) {
				this.adapter.currentPlayerView.getProgressBar().setProgress(0);
			}
			// A cancelled java.util.Timer cannot schedule again, so each start builds a new Timer
			// and task; the task fires at once and then every 200 ms.
			this.adapter.progressTimer = new Timer();
			this.adapter.progressTimerTask = this.adapter.createProgressTask();
			this.adapter.progressTimer.schedule(adapter.progressTimerTask,
					0, 200L);
			return;
		case AudioPlayer.MSG_STOPPED:
			this.adapter.resetPlayer();
			return;
		case AudioPlayer.MSG_ERROR:
			this.adapter.resetPlayer();
			return;
		// An unsupported format shows a short toast, then resets the row like a stop.
		case AudioPlayer.MSG_UNSUPPORTED:
			Toast.makeText(adapter.context,
					"声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT)
					.show();
			this.adapter.resetPlayer();
		}
	}
}
