/*
 * Turns AudioPlayer status messages into row updates for CommentAdapter2. Stop, unsupported-format
 * and error messages all call resetPlayerState; the unsupported case also shows a toast. A started
 * message shows the playing state, then replaces the progress timer with a new one running
 * CommentProgressTask every 200 ms.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class CommentPlayerHandler extends Handler {

	final CommentAdapter2 owner;
	
	CommentPlayerHandler(CommentAdapter2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioPlayer.MSG_STOPPED:
			owner.resetPlayerState();
			break;

		case AudioPlayer.MSG_UNSUPPORTED:
			Toast.makeText(owner.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
			owner.resetPlayerState();
			break;

		case AudioPlayer.MSG_ERROR:
			owner.resetPlayerState();
			break;

		// updatePlayingState runs first, so the bar's tag and icon are set before polling begins.
		case AudioPlayer.MSG_STARTED:
			owner.updatePlayingState();
			// 开启定时器
			if (owner.progressTimer != null) {
				owner.progressTimer.cancel();
			}
			if (owner.progressTask != null) {
				owner.progressTask.cancel();
			}		
			if (owner.playerView.getProgressBar() != null) {
				owner.playerView.getProgressBar().setProgress(0);
			}	
			owner.progressTimer = new Timer();
			owner.progressTask = owner.createProgressTask();
			// The first tick runs at once, then one every 200 ms until resetPlayerState cancels
			// the timer.
			owner.progressTimer.schedule(owner.progressTask, 0, 200);
			break;
		default:
			break;
		}
	}	
}
