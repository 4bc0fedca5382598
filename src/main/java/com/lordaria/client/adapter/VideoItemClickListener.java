/*
 * Starts a row's video when it is tapped. It notifies the adapter's listener, stops any music row
 * playback and any other playing video layout, then claims the adapter's playing layout for this
 * row. Finally it hides the cover image and play icon and loads the URL into the row's VideoView.
 */
package com.lordaria.client.adapter;

import android.net.Uri;
import android.view.View;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.LogUtil;

class VideoItemClickListener implements View.OnClickListener {

	final DynamicFragmentAdapter adapter;
	final TrendsItemView2 holder;
	final VideoBean video;

	VideoItemClickListener(DynamicFragmentAdapter adapter, TrendsItemView2 holder,
			VideoBean video) {
		this.adapter = adapter;
		this.holder = holder;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onFinished();
		}
		if (adapter.playingView != null) {
			adapter.stopPlayerService();
		}
		if (adapter.getPlayingLayout() != null) {
			adapter.resetPlayingLayout(null);
		}
		adapter.playingLayout = holder.videoLayout;
		holder.playIcon.setVisibility(View.GONE);
		holder.dynamicImage.setVisibility(View.GONE);
		LogUtil.debug("url", video.getVurl() + "fdsf");
		holder.videoView.setVideoURI(Uri.parse(video.getVurl()));
		holder.videoView
				.setOnCompletionListener(new VideoCompletionListener(this));
		// Playback begins in VideoPreparedListener once the VideoView reports that it is prepared.
		holder.videoView.setOnPreparedListener(new VideoPreparedListener(this));
	}

}
