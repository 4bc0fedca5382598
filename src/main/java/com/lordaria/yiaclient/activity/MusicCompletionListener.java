/*
 * When playback ends, pauses the player at the start and resets the progress bar, the control icon
 * and the elapsed-time label to zero.
 */
package com.lordaria.yiaclient.activity;

import android.media.MediaPlayer;

import com.yia.yiayule.R;

//播放结束
class MusicCompletionListener implements MediaPlayer.OnCompletionListener
	{
	final MusicCommentActivity activity;

	MusicCompletionListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public void onCompletion(MediaPlayer mp)
		{
		mp.pause();
		mp.seekTo(0);
		activity.progressBar.setProgress(0);
		activity.controlView.setBackgroundResource(R.drawable.music_pause);
		activity.timeText.setText("00:00");
		}
	}
