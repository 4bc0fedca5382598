/*
 * Toggles the header audio from the play layout shown when the post has an image, doing what
 * PlayClickListener does but recording this layout's PlayerView as currentPlayerView.
 * currentComment is cleared first so the header counts as the selected audio.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.PlayerView;

class PlayNewClickListener implements View.OnClickListener {
	final StarAudioDetailAdapter adapter;

	PlayNewClickListener(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {

		PlayerView playViewNew = (PlayerView) view
				.findViewById(R.id.staraudio_detail_item_playerview_new);
		adapter.currentComment = null;

		String playUrl = adapter.audioPlayer.buildPath("http://audio.example/"
						+ this.adapter.starAudio.getMcpath(),
						this.adapter.starAudio.getVid(), this.adapter.starAudio
								.getCctimes());

		// The key matches the loaded clip: a playing clip is stopped and its row reset, an idle
		// one is replayed into this view.
		if (playUrl.equals(this.adapter.audioPlayer.getCurrentPath())) {
			if (this.adapter.audioPlayer.isPlaying()) {
				this.adapter.audioPlayer.stop();
				this.adapter.resetPlayer();
			} else {
				this.adapter.currentPlayerView = playViewNew;
				String audioFullPath = this.adapter.audioPlayer.buildPath(
						"http://audio.example/"
								+ this.adapter.starAudio.getMcpath(),
						this.adapter.starAudio.getVid(),
						this.adapter.starAudio.getCctimes());
				this.adapter.audioPlayer.setPath(audioFullPath);
				this.adapter.audioPlayer.play();
			}
		} else {
			// Another clip is loaded: if it is playing it is stopped and its row reset before
			// currentPlayerView moves here, then this audio plays.
			if (this.adapter.audioPlayer.isPlaying()) {
				this.adapter.audioPlayer.stop();
				this.adapter.resetPlayer();
			}
			this.adapter.currentPlayerView = playViewNew;

			String audioFullPath = this.adapter.audioPlayer
					.buildPath("http://audio.example/"
									+ this.adapter.starAudio.getMcpath(),
							this.adapter.starAudio.getVid(),
							this.adapter.starAudio.getCctimes());
			this.adapter.audioPlayer.setPath(audioFullPath);
			this.adapter.audioPlayer.play();
		}
	}
}
