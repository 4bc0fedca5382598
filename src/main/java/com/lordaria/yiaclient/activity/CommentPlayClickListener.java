/*
 * Plays or stops a comment's voice clip from the comment list. The clicked row carries its
 * CommentBean as its tag. The clip path is the voice host plus the comment's mcpath, passed
 * through buildPath with the id and cctimes. That path is compared with the activity's single
 * audioPlayer to choose between stopping, playing again or switching clips. Before each play the
 * selected comment and the row's PlayerView are stored on the activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class CommentPlayClickListener implements View.OnClickListener {
    final ActorCentreCommentActivity.CommentAdapter holder;

    CommentPlayClickListener(ActorCentreCommentActivity.CommentAdapter commentAdapter) {
        holder = commentAdapter;
    }

    @Override
    public void onClick(View v) {
        CommentBean comment = (CommentBean) v.getTag();
        PlayerView player = (PlayerView) v.findViewById(R.id.weibo_detail_item_comment_playerview);

        String path = new StringBuilder("http://voice.example/").append(comment.getMcpath()).toString();
        // The same clip is loaded: if it is playing, it stops and the row is reset; if it is idle,
        // it is set again and played.
        if (holder.activity.audioPlayer.buildPath(path, comment.getId(), comment.getCctimes())
                .equals(holder.activity.audioPlayer.getCurrentPath())) {
            if (holder.activity.audioPlayer.isPlaying()) {
                holder.activity.audioPlayer.stop();

                holder.activity.resetPlayer();
            } else {
                holder.activity.selectedComment = comment;
                holder.activity.currentPlayer = player;

                holder.activity.audioPlayer.setPath(holder.activity.audioPlayer.buildPath(path, comment.getId(), comment.getCctimes()));
                holder.activity.audioPlayer.play();
            }
        } else {
            // A different clip: any clip that is playing is stopped and its row reset first, so
            // only one clip plays at a time, then the new path is set and played.
            if (holder.activity.audioPlayer.isPlaying()) {
                holder.activity.audioPlayer.stop();

                holder.activity.resetPlayer();
            }

            holder.activity.selectedComment = comment;
            holder.activity.currentPlayer = player;

            holder.activity.audioPlayer.setPath(holder.activity.audioPlayer.buildPath(path, comment.getId(), comment.getCctimes()));
            holder.activity.audioPlayer.play();
        }
    }
}
