/*
 * Timer task that posts an empty message to progressHandler on each tick. It only posts while the
 * player is playing and the progress bar is not pressed.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class CommentProgressTask extends TimerTask {

	final CommentAdapter2 owner;
	
	CommentProgressTask(CommentAdapter2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.audioPlayer != null) {
			if (owner.audioPlayer.isPlaying() && !owner.playerView.getProgressBar().isPressed() ) {
				owner.progressHandler.sendEmptyMessage(0);
			}	
		}
	}

}
