/*
 * When an item's video ends, it is rewound to 0 and paused, the play image is shown and the
 * seekbar is cleared, so the item is ready to play again.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

import com.yia.yiayule.R;

class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {

	final VideoItemClickListener2 owner;

	VideoCompletionListener2(VideoItemClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 结束时重置进度条
		owner.itemView.videoView.seekTo(0);
		// Pausing after the seek keeps the video at its first frame instead of playing on.
		owner.itemView.videoView.pause();
		owner.itemView.playButton.setBackgroundResource(R.drawable.btn_video_play);
		owner.itemView.videoSeekBar.setProgress(0);
	}

}
