/*
 * Lets the user drag the music seek bar. isPrepared is raised while a touch is tracked so
 * ProgressTimerTask stops overwriting the bar. On release the player seeks to the chosen progress,
 * which is in milliseconds because the bar's max is set to the duration.
 */
package com.lordaria.yiaclient.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
	{
	final MusicCommentActivity activity;

	SeekBarListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
		{
		}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
		{
		activity.isPrepared = true;
		}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
		{

		activity.isPrepared = false;
		if (activity.mediaPlayer != null)
			activity.mediaPlayer.seekTo(seekBar.getProgress());
		}
	}
