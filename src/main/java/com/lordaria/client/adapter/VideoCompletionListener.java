/*
 * When a row's video ends, rewinds it to the start and pauses it, then resets the row's play
 * button icon and seek bar so the video can be replayed.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

import com.yia.yiayule.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoItemClickListener owner;

	VideoCompletionListener(VideoItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		owner.holder.videoView.seekTo(0);
		owner.holder.videoView.pause();
		owner.holder.playButton.setBackgroundResource(R.drawable.btn_video_play);
		owner.holder.progressBar.setProgress(0);
	}

}
