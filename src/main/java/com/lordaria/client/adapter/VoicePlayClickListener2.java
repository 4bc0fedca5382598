/*
 * Handles taps on a comment's voice area. If the tapped clip is already loaded, playback is
 * toggled. Otherwise any playing clip is stopped and the tapped one starts, with the adapter's
 * playerView and currentComment pointed at the tapped row.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

// 微博详细页面中单条评论点击音频的监听
class VoicePlayClickListener2 implements View.OnClickListener {
	final WeiboDetailAdapter adapter;

	VoicePlayClickListener2(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		// 得到当前评论的实体类对象
		CommentBean comment = (CommentBean) arg0.getTag();
		// 再得当前的playerView对象
		PlayerView playerView = (PlayerView) arg0
				.findViewById(R.id.weibo_detail_item_comment_playerview);
		// The path is built from mcpath, id and cctimes in the same way as the playerView tag in
		// bindCommentView, so comparing it with getCurrentPath identifies the same clip.
		String playUrl = adapter.audioPlayer.buildPath("http://voice.example/" + comment.getMcpath(),
					comment.getId(),
					comment.getCctimes());
		
		if (playUrl.equals(adapter.audioPlayer.getCurrentPath())) {
			if (adapter.audioPlayer.isPlaying()) {
				adapter.audioPlayer.stop();
				adapter.resetPlayer();
			} else {
				// These are set before play() because the start message and the progress ticks
				// update whichever widget and comment the adapter holds.
				adapter.currentComment = comment;
				adapter.playerView = playerView;
				adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice.example/"
												+ comment.getMcpath(),
												comment.getId(),
												comment.getCctimes()));
				adapter.audioPlayer.play();
			}
		} else {
			if (adapter.audioPlayer.isPlaying()) {
				adapter.audioPlayer.stop();
				adapter.resetPlayer();
			}
			adapter.currentComment = comment;
			adapter.playerView = playerView;
			adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice.example/"
							+ comment.getMcpath(),
							comment.getId(),
							comment.getCctimes()));
			adapter.audioPlayer.play();
		}
	}

}
