/*
 * Reacts on the handler's thread to AudioPlayer status messages for ActorHomeFragmentAdapter.
 * Stop, unsupported-format and error messages all end in owner.pausePlayback(). The unsupported
 * case first shows a short toast. A started message shows the stop button and replaces any running
 * poll timer with a new one that runs the owner's timer task every 200 ms.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import com.lordaria.client.util.player.AudioPlayer;

class ActorPlayerHandler extends Handler {

	final ActorHomeFragmentAdapter owner;
	
	ActorPlayerHandler(ActorHomeFragmentAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioPlayer.MSG_STOPPED:
			owner.pausePlayback();
			break;
		case AudioPlayer.MSG_UNSUPPORTED:
			Toast.makeText(owner.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
			owner.pausePlayback();
			break;
		case AudioPlayer.MSG_ERROR:
			owner.pausePlayback();
			break;
		case AudioPlayer.MSG_STARTED:
			// The old timer and task are cancelled before new ones are made, so a restart never
			// leaves two pollers driving the same progress bar.
			owner.showStopButton();
			// 开启定时器
			if (owner.pollTimer != null) {
				owner.pollTimer.cancel();
			}
			if (owner.timerTask != null) {
				owner.timerTask.cancel();
			}		
			if (owner.playerView.getProgressBar() != null) {
				owner.playerView.getProgressBar().setProgress(0);
			}	
			owner.pollTimer = new Timer();
			owner.timerTask = owner.createTimerTask();
			// A delay of 0 and a period of 200 ms make the first progress tick fire at once, then
			// five times a second.
			owner.pollTimer.schedule(owner.timerTask, 0, 200);
			break;
		default:
			break;
		}
	}

}
