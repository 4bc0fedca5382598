/*
 * Does nothing on click; registering it makes a view clickable, so taps there have no effect.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final VideoTvFragment fragment;

	EmptyClickListener(VideoTvFragment videoTvFragment)
	{
		this.fragment = videoTvFragment;
	}

	@Override
	public void onClick(View view) {
	}
}
