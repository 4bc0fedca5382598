/*
 * Timer task that, on each tick, posts an empty message to the owner's seekHandler. It only posts
 * while playerHelper is playing and the progress bar is not being pressed, so a user's drag is not
 * overwritten.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class ActorProgressTask extends TimerTask {

	final ActorHomeFragmentAdapter owner;
	
	ActorProgressTask(ActorHomeFragmentAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.playerHelper != null && owner.playerView.getProgressBar() != null){
			if (owner.playerHelper.isPlaying() && !owner.playerView.getProgressBar().isPressed() ) {
				owner.seekHandler.sendEmptyMessage(0);
			}	
		}
	}

}
