/*
 * Toggles playback of one comment's voice clip when its play area is clicked; the clicked view
 * carries the CommentBean as its tag and contains the row's PlayerView. The key comes from
 * buildPath on the comment audio URL, id and time, the same key buildCommentView stores on the
 * PlayerView, so comparing it with getCurrentPath tells whether this clip is the one loaded.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class CommentPlayClickListener3 implements View.OnClickListener {
	CommentPlayClickListener3(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		CommentBean commentBean = (CommentBean) view.getTag();
		PlayerView playerView = (PlayerView) view
				.findViewById(R.id.weibo_detail_item_comment_playerview);
		String playUrl = this.adapter.audioPlayer.buildPath("http://comment-audio.example/"
								+ commentBean.getMcpath(),
						commentBean.getId(),
						commentBean.getCctimes());
		// Same clip: a playing one is stopped and its row reset, an idle one is played again into
		// this row.
		if (playUrl
				.equals(this.adapter.audioPlayer.getCurrentPath())) {
			if (this.adapter.audioPlayer.isPlaying()) {
				this.adapter.audioPlayer.stop();
				this.adapter.resetPlayer();
			} else {
				this.adapter.currentComment = commentBean;
				this.adapter.currentPlayerView = playerView;
				String audioFullPath = this.adapter.audioPlayer
						.buildPath("http://comment-audio.example/"
										+ commentBean.getMcpath(),
								commentBean.getId(),
								commentBean.getCctimes());
				this.adapter.audioPlayer.setPath(audioFullPath);
				this.adapter.audioPlayer.play();
			}
		} else {
			// A different clip: the old one is stopped and its row reset before currentComment and
			// currentPlayerView move, because resetPlayer restores whichever view and duration
			// those two fields name at that moment.
			if (this.adapter.audioPlayer.isPlaying()) {
				this.adapter.audioPlayer.stop();
				this.adapter.resetPlayer();
			}
			this.adapter.currentComment = commentBean;
			this.adapter.currentPlayerView = playerView;
			String audioFullPath = this.adapter.audioPlayer
					.buildPath("http://comment-audio.example/"
									+ commentBean.getMcpath(),
							commentBean.getId(),
							commentBean.getCctimes());
			this.adapter.audioPlayer.setPath(audioFullPath);
			this.adapter.audioPlayer.play();
		}
	}
	final StarAudioDetailAdapter adapter;
}
