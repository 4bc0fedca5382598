package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.util.player.AudioPlayer;

import java.util.Timer;

/**
 * Player state for the comment rows: stopped, failed or unsupported resets the row; started shows
 * the stop icon and starts the 200 ms progress timer.
 */
class PlayerHandler extends Handler {
	final VideoCommentAdapter owner;

	PlayerHandler(VideoCommentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioPlayer.MSG_UNSUPPORTED:
			Toast.makeText(owner.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
			owner.resetPlayback();
			break;
		case AudioPlayer.MSG_STOPPED:
		case AudioPlayer.MSG_ERROR:
			owner.resetPlayback();
			break;
		case AudioPlayer.MSG_STARTED:
			owner.onPlaybackStarted();
			// A cancelled Timer cannot be scheduled again, so a new one replaces it.
			if (owner.timer != null) {
				owner.timer.cancel();
			}
			if (owner.timerTask != null) {
				owner.timerTask.cancel();
			}
			if (owner.currentPlayer.getProgressBar() != null) {
				owner.currentPlayer.getProgressBar().setProgress(0);
			}
			owner.timer = new Timer();
			owner.timerTask = owner.createTimerTask();
			owner.timer.schedule(owner.timerTask, 0, 200);
			break;
		default:
			break;
		}
	}
}
