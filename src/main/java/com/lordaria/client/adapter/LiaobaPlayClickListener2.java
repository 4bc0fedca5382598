/*
 * Toggles playback of the main post's audio from its first player view. A tap while any clip plays
 * stops it, and starts the post's clip only if a different path was playing; a tap while idle
 * starts the post's clip.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.PlayerView;

class LiaobaPlayClickListener2 implements View.OnClickListener {
    final CommentPanel adapter;

    LiaobaPlayClickListener2(CommentPanel panel) {
        adapter = panel;
    }

    @Override
    public void onClick(View v) {
        // findViewById on a view matches the view itself, so this is the tapped player.
        final PlayerView playerview = (PlayerView) v.findViewById(R.id.liaoba_item_playerview);
        if (adapter.liaobaBean != null) {
            if (adapter.audioPlayer.isPlaying()) {
                adapter.audioPlayer.stop();
                // The reset runs before playerView is reassigned, so it clears the player that was
                // active.
                adapter.resetPlayer();
                if (!adapter.audioPlayer.buildPath("http://voice3.example/" + adapter.liaobaBean.getMcpath(), adapter.liaobaBean.getBid(), adapter.liaobaBean.getCctimes()).equals(adapter.audioPlayer.getCurrentPath())) {
                    adapter.playerView = playerview;
                    adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice3.example/" + adapter.liaobaBean.getMcpath(), adapter.liaobaBean.getBid(), adapter.liaobaBean.getCctimes()));
                    adapter.audioPlayer.play();
                }
            } else {
                adapter.playerView = playerview;
                adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice3.example/" + adapter.liaobaBean.getMcpath(), adapter.liaobaBean.getBid(), adapter.liaobaBean.getCctimes()));
                adapter.audioPlayer.play();
            }
        }
    }
}
