/*
 * Toggles voice playback for one comment, sharing VideoCommentAdapter's single AudioPlayer and its
 * playingComment and currentPlayer fields. Clicking the comment already loaded in the player stops
 * it if it is playing, or starts it again if it is not. Clicking any other comment first stops
 * current playback and resets the old player view, then loads and plays the new clip.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class PlayClickListener2 implements View.OnClickListener {

	final VideoCommentAdapter adapter;

	PlayClickListener2(VideoCommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CommentBean comment = (CommentBean) v.getTag();
		PlayerView view = (PlayerView) v
				.findViewById(R.id.video_detail_item_comment_playerview);
		String mcPath = "http://voice.example/" + comment.getMcpath();
		// The comparison uses the same buildPath key that bindCommentView writes into each
		// PlayerView tag.
		if (adapter.playerManager.buildPath(mcPath, comment.getId(), comment.getCctimes())
				.equals(adapter.playerManager.getCurrentPath())) {
			//如果点击的是播放器正在使用的，就先结束播放
			if (adapter.playerManager.isPlaying()) {
				adapter.playerManager.stop();
				adapter.resetPlayback();
			}else{
				adapter.playingComment = comment;
				adapter.currentPlayer = view;
				adapter.playerManager.setPath(adapter.playerManager.buildPath(mcPath, comment.getId(),
						comment.getCctimes()));
				adapter.playerManager.play();
			}
		} else {
			if (adapter.playerManager.isPlaying()) {
				adapter.playerManager.stop();
				adapter.resetPlayback();
			}
			// playingComment and currentPlayer are reassigned only after resetPlayback, which
			// still needs the previous values to restore the old row.
			adapter.playingComment = comment;
			adapter.currentPlayer = view;
			adapter.playerManager.setPath(adapter.playerManager.buildPath(mcPath, comment.getId(),
					comment.getCctimes()));
			adapter.playerManager.play();
		}
	}

}
