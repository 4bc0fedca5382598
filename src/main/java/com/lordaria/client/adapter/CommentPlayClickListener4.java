/*
 * Toggles a comment's voice clip on tap of its play layout. The layout's tag holds the
 * CommentBean. Its path is rebuilt and compared with the shared player's current path. Tapping the
 * loaded clip stops it if playing, or replays it. Tapping another clip stops any playback, points
 * the adapter at the new comment and row, then starts it.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class CommentPlayClickListener4 implements View.OnClickListener {

	final CommentAdapter2 owner;
	
	CommentPlayClickListener4(CommentAdapter2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		CommentBean comment = (CommentBean)v.getTag();
		// The PlayerView is looked up inside the tapped layout, so playerView always refers to the
		// row that was tapped.
		PlayerView playerView = (PlayerView)v.findViewById(R.id.video_detail_item_comment_playerview);

		// Matching paths mean this comment's clip is already loaded in the shared player.
		if (owner.audioPlayer.buildPath("http://comment-voice.example/"+comment.getMcpath(), comment.getId(),comment.getCctimes()).equals(owner.audioPlayer.getCurrentPath())) {
			if (owner.audioPlayer.isPlaying()) {
				owner.audioPlayer.stop();
				// Stopping here resets the row at once, without waiting for the handler's stop
				// message.
				owner.resetPlayerState();
			}else{
				// selectedComment and playerView must be set before play(). The started message
				// uses them in updatePlayingState.
				owner.selectedComment = comment;
				owner.playerView = playerView;
				owner.audioPlayer.setPath(owner.audioPlayer.buildPath("http://comment-voice.example/" + owner.selectedComment .getMcpath(), owner.selectedComment.getId(), owner.selectedComment.getCctimes()));
				owner.audioPlayer.play();
				
			}
		}else{
			// The old row is reset while playerView still points at it, and only then is
			// playerView reassigned.
			if(owner.audioPlayer.isPlaying()){
				owner.audioPlayer.stop();
				owner.resetPlayerState();
			}
			owner.selectedComment = comment;
			owner.playerView = playerView;
			owner.audioPlayer.setPath(owner.audioPlayer.buildPath("http://comment-voice.example/" + owner.selectedComment .getMcpath(), owner.selectedComment.getId(), owner.selectedComment.getCctimes()));
			owner.audioPlayer.play();
		}
	}
}
