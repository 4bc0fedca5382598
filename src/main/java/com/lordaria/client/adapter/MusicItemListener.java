/*
 * Handles the play button on a trend's music view through the owner's bound player service. Any
 * video layout that is playing is reset first. Then this item becomes playingView and the track
 * URL is built. Tapping the current position toggles pause and resume. Tapping another position
 * starts the new URL and records its position. Each change also posts "PERSON_PLAY" or
 * "PERSON_PAUSE" on the default EventBus.
 */
package com.lordaria.client.adapter;

import android.widget.RelativeLayout;

import com.lordaria.client.views.MyMusicView2;

import de.greenrobot.event.EventBus;

class MusicItemListener implements MyMusicView2.OnPlaybackListener {

	final ActorHomeFragmentAdapter owner;
	final TrendsItemView itemView;
	
	MusicItemListener(ActorHomeFragmentAdapter owner, TrendsItemView itemView) {
		this.owner = owner;
		this.itemView = itemView;
	}
	
	@Override
	public void onScrollStart() {
		
	}

	@Override
	public void onScrollStop() {
		
	}

	@Override
	public void onPlayClick(int position) {
		// Resetting the playing layout first means a video and a track never stay active together.
		if (owner.getPlayingLayout() != null) {
			owner.resetPlayingLayout((RelativeLayout) null);
		}
		
		owner.playingView = itemView.getRootView();
		
		owner.playingUrl = "http://trend-music.example/" + owner.trendsList.get(position).getDatas().getMusic().getMcpath();
		
		// playingPosition remembers which item the service is loaded with, so a second tap on it
		// pauses or resumes instead of reloading.
		if (position == owner.playingPosition) {
			if (owner.playerService.isPlaying()) {
				itemView.musicView.setPlaying(false);
				EventBus.getDefault().post("PERSON_PAUSE");
				owner.playerService.pause();
			}else{
				EventBus.getDefault().post("PERSON_PLAY");
				itemView.musicView.setPlaying(true);
				owner.playerService.start();
			}
		}else{
			// A new track is always started from its URL, and its position is then recorded as
			// playingPosition.
			itemView.musicView.setPlaying(true);
			EventBus.getDefault().post("PERSON_PLAY");
			owner.playerService.play(owner.playingUrl);
			owner.playingPosition = position;
		}
	}
	
}
