/*
 * Toggles a row's VideoView between playing and paused and swaps the play button background to
 * match: a stop icon while playing, a play icon while paused. Nothing happens when the row has no
 * VideoView.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;

class VideoPlayPauseListener implements View.OnClickListener {

	final DynamicFragmentAdapter adapter;
	final TrendsItemView2 holder;

	VideoPlayPauseListener(DynamicFragmentAdapter adapter,
			TrendsItemView2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.videoView != null) {
			if (holder.videoView.isPlaying()) {
				holder.videoView.pause();
				holder.playButton
						.setBackgroundResource(R.drawable.btn_video_play);
			} else {
				holder.videoView.start();
				holder.playButton
						.setBackgroundResource(R.drawable.btn_video_stop);
			}
		}
	}

}
