/*
 * Toggles playback of the header audio from the play layout shown when the post has no image,
 * making that layout's PlayerView the one the handlers update. currentComment is cleared first,
 * marking the header as the selected audio. The key from buildPath on the audio URL, vid and
 * cctimes is compared with getCurrentPath: loaded and playing stops and resets; loaded but idle,
 * or a different clip, plays this audio, after stopping and resetting any other clip that is
 * playing.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.PlayerView;

class PlayClickListener implements View.OnClickListener {
	final StarAudioDetailAdapter adapter;

	PlayClickListener(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		PlayerView playerView = (PlayerView) view
				.findViewById(R.id.staraudio_detail_item_playerview);
		adapter.currentComment = null;
		String playUrl = this.adapter.audioPlayer.buildPath("http://audio.example/"
								+ this.adapter.starAudio.getMcpath(),
						this.adapter.starAudio.getVid(), this.adapter.starAudio
								.getCctimes());
		if (playUrl.equals(this.adapter.audioPlayer.getCurrentPath())) {
			if (this.adapter.audioPlayer.isPlaying()) {
				this.adapter.audioPlayer.stop();
				this.adapter.resetPlayer();
			} else {
				this.adapter.currentPlayerView = playerView;
				String audioFullPath = this.adapter.audioPlayer.buildPath(
						"http://audio.example/"
								+ this.adapter.starAudio.getMcpath(),
						this.adapter.starAudio.getVid(),
						this.adapter.starAudio.getCctimes());
				this.adapter.audioPlayer.setPath(audioFullPath);
				this.adapter.audioPlayer.play();
			}
		} else {
			if (this.adapter.audioPlayer.isPlaying()) {
				this.adapter.audioPlayer.stop();
				this.adapter.resetPlayer();
			}
			this.adapter.currentPlayerView = playerView;

			String audioFullPath = this.adapter.audioPlayer.buildPath(
					"http://audio.example/"
							+ this.adapter.starAudio.getMcpath(),
					this.adapter.starAudio.getVid(),
					this.adapter.starAudio.getCctimes());
			this.adapter.audioPlayer.setPath(audioFullPath);
			this.adapter.audioPlayer.play();
		}
	}
}
