/*
 * Toggles the item's video between playing and paused, and swaps the button between its play and
 * stop images.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;

class PlayPauseClickListener implements View.OnClickListener {

	final ActorHomeFragmentAdapter owner;
	final TrendsItemView itemView;
	
	PlayPauseClickListener(ActorHomeFragmentAdapter owner, TrendsItemView itemView) {
		this.owner = owner;
		this.itemView = itemView;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing until a video view exists for this item.
		if (itemView.videoView != null) {
			if (itemView.videoView.isPlaying()) {
				itemView.videoView.pause();
				itemView.playButton.setBackgroundResource(R.drawable.btn_video_play);
			}else{
				itemView.videoView.start();
				itemView.playButton.setBackgroundResource(R.drawable.btn_video_stop);
			}
		}
	}

}
