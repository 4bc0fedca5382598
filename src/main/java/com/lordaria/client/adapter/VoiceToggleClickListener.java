/*
 * Toggles a row's voice clip through the adapter's playerHelper. It rebuilds the row's voice URL
 * and compares it with the helper's current path. On a match it stops the clip if it is playing,
 * or else rebinds the view and replays it. Otherwise it stops any playing clip, resets the
 * adapter's playback UI, records the new trend and view, and plays the new URL.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.views.PlayerView;

class VoiceToggleClickListener implements View.OnClickListener {

	final DynamicFragmentAdapter adapter;
	final int position;

	VoiceToggleClickListener(DynamicFragmentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PlayerView playerView = (PlayerView) v;
		// The index stored here comes from the constructor, but the trend is read through the
		// view's tag, which must hold an Integer index into trendsList or the cast fails.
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
			// currentTrend changes only when a different URL starts; replaying the same clip
			// leaves it as it was.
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
