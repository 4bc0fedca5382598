/*
 * Toggles a comment's audio on the single shared player. Tapping the comment that is playing stops
 * it, tapping another comment while one plays switches to it, and tapping while idle starts it.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class CommentPlayClickListener2 implements View.OnClickListener{

   final LiaobaListAdapter adapter;

    CommentPlayClickListener2(LiaobaListAdapter adapter){ this.adapter = adapter;}

    @Override
    public void onClick(View v) {
        CommentBean tag = (CommentBean) v.getTag();
        PlayerView playerView = (PlayerView) v.findViewById(R.id.weibo_detail_item_comment_playerview);

        if (adapter.audioPlayer.isPlaying()) {
            adapter.audioPlayer.stop();
            // The reset runs before playerView is reassigned, so it clears the row that was
            // playing, not the tapped one.
            adapter.resetPlayer();
            // Built paths are compared to tell the same comment from another one; an equal path
            // leaves playback stopped, which gives the toggle.
            if (!adapter.audioPlayer.buildPath("http://voice-b.example/" + tag.getMcpath(), tag.getId(), tag.getCctimes()).equals(adapter.audioPlayer.getCurrentPath())) {
                adapter.currentComment = tag;
                adapter.playerView = playerView;
                adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice-b.example/" + tag.getMcpath(), tag.getId(), tag.getCctimes()));
                adapter.audioPlayer.play();
            }
        } else {
            // playerView and currentComment are set before play so the player's handlers and
            // resetPlayer update this row.
            adapter.currentComment = tag;
            adapter.playerView = playerView;
            adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice-b.example/" + tag.getMcpath(), tag.getId(), tag.getCctimes()));
            adapter.audioPlayer.play();
        }
    }
}
