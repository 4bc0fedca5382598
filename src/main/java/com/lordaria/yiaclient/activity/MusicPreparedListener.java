/*
 * Once MediaPlayer finishes preparing, marks the player ready and starts playback at once through
 * the activity's mediaPlayer.
 */
package com.lordaria.yiaclient.activity;

import android.media.MediaPlayer;

//准备播放
class MusicPreparedListener implements MediaPlayer.OnPreparedListener
	{
	
	final MusicCommentActivity activity;

	MusicPreparedListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}
	public void onPrepared(MediaPlayer mp)
		{
		activity.playerReady = true;
		activity.mediaPlayer.start();
		}
	
	}
