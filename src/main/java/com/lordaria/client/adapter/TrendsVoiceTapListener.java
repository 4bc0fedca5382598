/*
 * Trend voice-clip toggle with the same logic as TrendsVoiceClickListener, but without logging.
 * The trend is taken from the PlayerView's Integer tag and its path is compared with the current
 * path. The loaded clip stops or replays. Any other clip first stops playback and pauses the old
 * row, then is recorded and played.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.views.PlayerView;

class TrendsVoiceTapListener implements View.OnClickListener {

	final ActorHomeFragmentAdapter owner;
	final int position;
	
	TrendsVoiceTapListener(ActorHomeFragmentAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		PlayerView playerView = (PlayerView)v;
		owner.currentIndex = position;
		Trends trend = owner.trendsList.get((Integer)playerView.getTag());
		
		// Matching paths mean this trend's clip is already loaded.
		if (owner.playerHelper.buildPath("http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath(), trend.getDatas().getVoice().getPid(), trend.getCctimes()).equals(owner.playerHelper.getCurrentPath())) {
			if (owner.playerHelper.isPlaying()) {
				owner.playerHelper.stop();
			}else{
				owner.playerView = playerView;
				owner.playerHelper.setPath(owner.playerHelper.buildPath("http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath(), trend.getDatas().getVoice().getPid(), trend.getCctimes()));
				owner.playerHelper.play();
			}
		}else{
			if(owner.playerHelper.isPlaying()){
				owner.playerHelper.stop();
				// The old row is paused while playerView still names it. The next lines then point
				// it at the new view.
				owner.pausePlayback();
			}
			owner.currentTrend = trend;
			owner.playerView = playerView;
			owner.playerHelper.setPath(owner.playerHelper.buildPath("http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath(), trend.getDatas().getVoice().getPid(), trend.getCctimes()));
			owner.playerHelper.play();
		}
	}

}
