/*
 * Timer job that runs while the player is playing and the user isn't dragging the seek bar
 * (isPrepared false). It copies position and duration into the progress bar and sends message 0 to
 * progressHandler.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
	{
	final MusicCommentActivity activity;

	ProgressTimerTask(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public void run()
		{
		if ((activity.mediaPlayer != null) && (activity.mediaPlayer != null)
				&& activity.mediaPlayer.isPlaying() && !activity.isPrepared)
			{
			activity.progressBar.setProgress(activity.mediaPlayer
					.getCurrentPosition());
			activity.progressBar.setMax(activity.mediaPlayer.getDuration());
			activity.progressHandler.sendEmptyMessage(0);
			}
		}
	}
