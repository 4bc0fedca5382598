/*
 * Reacts to audio player state messages for DynamicFragmentAdapter. Stop, error and unsupported
 * format all pause playback, and the unsupported case also shows a short toast. A start shows the
 * stop button and restarts progress polling.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class VoicePlaybackHandler extends Handler {

	final DynamicFragmentAdapter adapter;

	VoicePlaybackHandler(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioPlayer.MSG_STOPPED:
			adapter.pausePlayback();
			break;
		case AudioPlayer.MSG_STARTED:
			adapter.showStopButton();
			if (adapter.pollTimer != null) {
				adapter.pollTimer.cancel();
			}
			if (adapter.pollTask != null) {
				adapter.pollTask.cancel();
			}
			if (adapter.playerView.getProgressBar() != null) {
				adapter.playerView.getProgressBar().setCurrentProgress(0);
			}
			// The old timer and task are cancelled first so that only one poller runs; the new one
			// fires at once and then every 200 ms.
			adapter.pollTimer = new Timer();
			adapter.pollTask = adapter.createTimerTask();
			adapter.pollTimer.schedule(adapter.pollTask, 0, 200);
			break;
		case AudioPlayer.MSG_ERROR:
			adapter.pausePlayback();
			break;
		case AudioPlayer.MSG_UNSUPPORTED:
			Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！",
					Toast.LENGTH_SHORT).show();
			adapter.pausePlayback();
			break;
		default:
			break;
		}
	}

}
