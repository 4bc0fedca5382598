/*
 * Toggles a trend's voice clip in the owner's shared playerHelper and logs the clip URL. The trend
 * is chosen by the PlayerView's Integer tag, and its path is compared with the player's current
 * path. A match stops a playing clip or replays a loaded one. A different clip stops any playback,
 * pauses the old row, records the new trend and view, then plays.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.PlayerView;

class TrendsVoiceClickListener implements View.OnClickListener {

	final ActorHomeFragmentAdapter owner;
	final int position;
	TrendsVoiceClickListener(ActorHomeFragmentAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		PlayerView playerView = (PlayerView)v;
		// currentIndex comes from the constructor's position, while the trend comes from the
		// view's tag. The two may differ on a recycled row.
		owner.currentIndex = position;
		Trends trend = owner.trendsList.get((Integer)playerView.getTag());
		LogUtil.debug("--->", "http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath());
		if (owner.playerHelper.buildPath("http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath(), trend.getDatas().getVoice().getPid(), trend.getCctimes()).equals(owner.playerHelper.getCurrentPath())) {
			if (owner.playerHelper.isPlaying()) {
				// Only stop() is called here. Row reset is left to the stop message handled by
				// ActorPlayerHandler.
				owner.playerHelper.stop();
			}else{
				owner.playerView = playerView;
				owner.playerHelper.setPath(owner.playerHelper.buildPath("http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath(), trend.getDatas().getVoice().getPid(), trend.getCctimes()));
				owner.playerHelper.play();
			}
		}else{
			if(owner.playerHelper.isPlaying()){
				owner.playerHelper.stop();
				// pausePlayback runs before playerView is reassigned, so it acts on the row that
				// was playing.
				owner.pausePlayback();
			}
			// currentTrend is updated only when switching clips. Replaying the loaded clip keeps
			// its previous value.
			owner.currentTrend = trend;
			owner.playerView = playerView;
			owner.playerHelper.setPath(owner.playerHelper.buildPath("http://trend-voice.example/" + trend.getDatas().getVoice().getMcpath(), trend.getDatas().getVoice().getPid(), trend.getCctimes()));
			owner.playerHelper.play();
		}
	}

}
