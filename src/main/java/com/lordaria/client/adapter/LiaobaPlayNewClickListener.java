/*
 * Applies the same toggle to the post player that shows beside pictures. A tap while a clip plays
 * stops and resets it, then switches to the post's clip only when a different path was playing; a
 * tap while idle starts the post's clip.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.PlayerView;

class LiaobaPlayNewClickListener implements View.OnClickListener {
    final CommentPanel adapter;

    LiaobaPlayNewClickListener(CommentPanel panel) {
        adapter = panel;
    }

    @Override
    public void onClick(View v) {
        final PlayerView playerview = (PlayerView) v.findViewById(R.id.liaoba_item_playerview_new);
        if (adapter.liaobaBean != null) {
            if (adapter.audioPlayer.isPlaying()) {
                adapter.audioPlayer.stop();
                // resetPlayer acts on the previous playerView, so it has to run before the
                // reassignment below.
                adapter.resetPlayer();
                if (!adapter.audioPlayer.buildPath("http://voice3.example/" + adapter.liaobaBean.getMcpath(), adapter.liaobaBean.getBid(), adapter.liaobaBean.getCctimes()).equals(adapter.audioPlayer.getCurrentPath())) {
                    adapter.playerView = playerview;
                    adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice3.example/" + adapter.liaobaBean.getMcpath(), adapter.liaobaBean.getBid(), adapter.liaobaBean.getCctimes()));
                    adapter.audioPlayer.play();
                }
            } else {
                // When idle, this binds the player and starts the post's clip from the voice host
                // path.
                adapter.playerView = playerview;
                adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice3.example/" + adapter.liaobaBean.getMcpath(), adapter.liaobaBean.getBid(), adapter.liaobaBean.getCctimes()));
                adapter.audioPlayer.play();
            }
        }
    }

}
