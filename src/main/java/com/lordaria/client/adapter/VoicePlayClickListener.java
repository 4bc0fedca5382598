/*
 * Toggles voice playback for a row's PlayerView through the adapter's playerHelper. It rebuilds
 * the row's voice URL and compares it with the helper's current path. The same URL stops the clip
 * if it is playing or restarts it if not. A different URL stops the old clip, resets the adapter's
 * playback UI, and starts the new one.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.views.PlayerView;

class VoicePlayClickListener implements View.OnClickListener {

	final DynamicFragmentAdapter adapter;
	final int position;

	VoicePlayClickListener(DynamicFragmentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PlayerView playerView = (PlayerView) v;
		// currentIndex comes from the constructor's position, while the trend comes from the
		// view's tag, which has to be an Integer index into trendsList or the cast throws.
		adapter.currentIndex = position;
		Trends trend = adapter.trendsList.get((Integer) ((PlayerView) v)
				.getTag());
		String playingUrl = adapter.playerHelper.buildPath(
				"http://voice.cdn.example/" + trend.getDatas().getVoice().getMcpath(),
				trend.getDatas().getVoice().getPid(), trend.getCctimes());
		if (playingUrl.equals(adapter.playerHelper.getCurrentPath())) {
			if (adapter.playerHelper.isPlaying()) {
				adapter.playerHelper.stop();
			} else {
				adapter.playerView = playerView;
				adapter.playerHelper
						.setPath(adapter.playerHelper.buildPath(
								"http://voice.cdn.example/"
										+ trend.getDatas().getVoice().getMcpath(),
								trend.getDatas().getVoice().getPid(), trend.getCctimes()));
				adapter.playerHelper.play();
			}
		} else {
			if (adapter.playerHelper.isPlaying()) {
				adapter.playerHelper.stop();
				adapter.pausePlayback();
			}
			// currentTrend is updated only for a different URL; restarting the same clip keeps the
			// earlier value.
			adapter.currentTrend = trend;
			adapter.playerView = playerView;
			adapter.playerHelper
					.setPath(adapter.playerHelper.buildPath(
							"http://voice.cdn.example/"
									+ trend.getDatas().getVoice().getMcpath(),
							trend.getDatas().getVoice().getPid(), trend.getCctimes()));
			adapter.playerHelper.play();
		}
	}

}
