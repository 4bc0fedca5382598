/*
 * Runs on the handler's thread for each CommentProgressTask tick. It reads the player's position
 * and duration and scales the position onto the progress bar's range. The elapsed time text is
 * updated through audioPlayer.toSeconds.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class CommentProgressHandler extends Handler {

	final CommentAdapter2 owner;
	
	CommentProgressHandler(CommentAdapter2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int currentLength = owner.audioPlayer.getCurrentPosition();
		int totalLength = owner.audioPlayer.getDuration();
		
		LogUtil.debug("定时器:现在长度=总长度", currentLength + "=" + totalLength);
		
		// At position 0 the timer text is set to 0", even when the duration is not yet known.
		if (currentLength == 0) {
			owner.playerView.getTimerText().setText("0\"");
		}
		
		// A duration of 0 or less skips the update, which keeps the division below from running by
		// zero.
		if (totalLength > 0) {
			// For example, a max of 360, a position of 5000 and a duration of 20000 give
			// 360*5000/20000 = 90.
			long position = ((owner.playerView.getProgressBar().getMax() * currentLength) / totalLength);
			
			LogUtil.debug("进度条前进长度", position);
			
			owner.playerView.getProgressBar().setProgress((int)position);
			owner.playerView.getTimerText().setText(owner.audioPlayer.toSeconds(currentLength) + "\"");
		}
	}

}
