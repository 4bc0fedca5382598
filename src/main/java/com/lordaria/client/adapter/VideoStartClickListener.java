/*
 * Starts a row's video when it is tapped. It resets any other playing video layout, notifies the
 * adapter's listener, claims the playing layout for this row, hides the cover and play icon, and
 * stops music row playback. It then loads the URL, and VideoStartPreparedListener starts playback
 * once the video is prepared. Unlike VideoItemClickListener, it sets no completion listener.
 */
package com.lordaria.client.adapter;

import android.net.Uri;
import android.view.View;

import com.lordaria.client.bean.VideoBean;

class VideoStartClickListener implements View.OnClickListener {

	final DynamicFragmentAdapter adapter;
	final TrendsItemView2 holder;
	final VideoBean video;

	VideoStartClickListener(DynamicFragmentAdapter adapter,
			TrendsItemView2 holder, VideoBean video) {
		this.adapter = adapter;
		this.holder = holder;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		if (adapter.getPlayingLayout() != null) {
			adapter.resetPlayingLayout(null);
		}
		if (adapter.listener != null) {
			adapter.listener.onFinished();
		}
		adapter.playingLayout = holder.videoLayout;
		holder.playIcon.setVisibility(View.GONE);
		holder.dynamicImage.setVisibility(View.GONE);
		if (adapter.playingView != null) {
			adapter.stopPlayerService();
		}
		holder.videoView.setVideoURI(Uri.parse(video.getVurl()));
		holder.videoView
				.setOnPreparedListener(new VideoStartPreparedListener(this));
	}

}
