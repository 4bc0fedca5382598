/*
 * Starts an item's inline video on tap. Any layout that was playing is reset and owner.listener is
 * notified. This item's container becomes the playing layout, the cover is hidden, and audio
 * playback is stopped. The video URI is set with completion and prepared listeners. Playback
 * itself begins in VideoPreparedListener2.
 */
package com.lordaria.client.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordaria.client.bean.VideoBean;

class VideoItemClickListener2 implements View.OnClickListener {

	final ActorHomeFragmentAdapter owner;
	final TrendsItemView itemView;
	final VideoBean video;

	VideoItemClickListener2(ActorHomeFragmentAdapter owner, TrendsItemView itemView, VideoBean video) {
		this.owner = owner;
		this.itemView = itemView;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		// Resetting first ensures only one video container is active in the list.
		if (owner.getPlayingLayout() != null) {
			owner.resetPlayingLayout((RelativeLayout) null);
		}
		if (owner.listener != null) {
			owner.listener.onFinished();
		}
		owner.playingLayout = itemView.videoContainer;
		// 按下播放按钮
		itemView.videoPlayIcon.setVisibility(View.GONE);
		itemView.videoCover.setVisibility(View.GONE);

		// A non-null playingView means music was started from a trend item. That audio is stopped
		// so it does not play over the video.
		if (owner.playingView != null) {
			// 停止播放音频文件
			owner.stopPlayerService();
		}
		// Parses the bean's URL and hands it to the VideoView. The listeners set after this are
		// called once the video loads or finishes.
		itemView.videoView.setVideoURI(Uri.parse(video.getVurl()));
		// 设置播放完成时的监听器
		itemView.videoView.setOnCompletionListener(new VideoCompletionListener2(this));
		// 设置播放开始时监听器
		itemView.videoView.setOnPreparedListener(new VideoPreparedListener2(this));

	}

}
