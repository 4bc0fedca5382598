/*
 * Runs when an item's video is ready. It starts the video and shows the stop image. It also sets
 * the total-time label and seekbar range from the duration and attaches the seek listener. Last,
 * it starts a progress Runnable on the owner's main handler to move the seekbar and elapsed-time
 * text.
 */
package com.lordaria.client.adapter;

import android.media.MediaPlayer;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;

class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {

	final VideoItemClickListener2 owner;

	VideoPreparedListener2(VideoItemClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 播放
		owner.itemView.videoView.setBackgroundColor(0x0000000);
		owner.itemView.videoView.start();
		owner.itemView.playButton.setBackgroundResource(R.drawable.btn_video_stop);

		owner.itemView.videoDirectionText.setText(TimeFormatter.formatDuration(owner.itemView.videoView.getDuration()));
		// Because the max is the duration in milliseconds, progress values are positions that
		// seekTo accepts directly.
		owner.itemView.videoSeekBar.setMax(owner.itemView.videoView.getDuration());
		owner.itemView.videoSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		// 启动线程控制SeekBar与Text
		owner.owner.playThread = new VideoProgressThread(this);
		// A new VideoProgressThread is stored on the owner and posted with no delay. It is used
		// only as a Runnable and reposts itself.
		owner.owner.mainHandler.postDelayed(owner.owner.playThread, 0);
	}

}
