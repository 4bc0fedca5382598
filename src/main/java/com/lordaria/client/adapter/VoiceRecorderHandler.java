/*
 * Handles audio player state messages for VoiceRecorderAdapter. Stop, error and unsupported format
 * all call stopPlaying, while a start resets the playback UI and restarts progress polling.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class VoiceRecorderHandler extends Handler {

	final VoiceRecorderAdapter adapter;

	VoiceRecorderHandler(VoiceRecorderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioPlayer.MSG_STOPPED:
			adapter.stopPlaying();
			break;
		case AudioPlayer.MSG_STARTED:
			adapter.resetPlayback();
			if (adapter.timer != null) {
				adapter.timer.cancel();
			}
			if (adapter.timerTask != null) {
				adapter.timerTask.cancel();
			}
			// playerView can be null here, the same case RecordProgressHandler returns early on.
			if (adapter.playerView != null && adapter.playerView.getProgressBar() != null) {
				adapter.playerView.getProgressBar().setCurrentProgress(0);
			}
			// Cancelling first keeps a single poller; the new task runs at once and then every 200
			// ms.
			adapter.timer = new Timer();
			adapter.timerTask = adapter.createTimerTask();
			adapter.timer.schedule(adapter.timerTask, 0, 200);
			break;
		case AudioPlayer.MSG_ERROR:
			adapter.stopPlaying();
			break;
		case AudioPlayer.MSG_UNSUPPORTED:
			adapter.stopPlaying();
			break;
		default:
			break;
		}
	}

}
