/*
 * Handles the play button of a music row. It first clears any video layout still playing, then
 * records the row's view and stream URL on the adapter. Tapping the row that is already playing
 * toggles between pause and resume; tapping any other row starts a fresh stream and stores its
 * position. Each change is also posted as a string event on the default EventBus.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.views.MyMusicView2.OnPlaybackListener;

import de.greenrobot.event.EventBus;

class MusicPlayListener implements OnPlaybackListener {

	final DynamicFragmentAdapter adapter;
	final TrendsItemView2 holder;

	MusicPlayListener(DynamicFragmentAdapter adapter, TrendsItemView2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onScrollStart() {

	}

	@Override
	public void onScrollStop() {

	}

	@Override
	public void onPlayClick(int position) {
		if (adapter.getPlayingLayout() != null) {
			adapter.resetPlayingLayout(null);
		}
		adapter.playingView = holder.getItemView();
		adapter.playingUrl = "http://music.cdn.example/"
				+ adapter.trendsList.get(position).getDatas()
						.getMusic().getMcpath();
		// playingPosition is -1 after a track completes, so the next tap always takes the
		// fresh-stream branch.
		if (position == adapter.playingPosition) {
			if (adapter.playerService.isPlaying()) {
				holder.musicView.setPlaying(false);
				EventBus.getDefault().post("DYNAMIC_PAUSE");
				adapter.playerService.pause();
			} else {
				EventBus.getDefault().post("DYNAMIC_PLAY");
				holder.musicView.setPlaying(true);
				adapter.playerService.start();
			}
		} else {
			holder.musicView.setPlaying(true);
			EventBus.getDefault().post("DYNAMIC_PLAY");
			adapter.playerService.play(adapter.playingUrl);
			adapter.playingPosition = position;
		}
	}

}
