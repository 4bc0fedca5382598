/*
 * Toggles the post's own audio on the shared player with the same rule as comment rows: the same
 * path stops, another path switches, and idle starts. The path is built from the post's mcpath,
 * bid and time.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.PlayerView;

class LiaobaPlayClickListener implements View.OnClickListener {

    final LiaobaListAdapter adapter;

    LiaobaPlayClickListener(LiaobaListAdapter adapter){this.adapter = adapter;}

    @Override
    public void onClick(View v) {
        PlayerView playerView = (PlayerView) v.findViewById(R.id.liaoba_item_playerview);
        //开启播放
        if (adapter.liaoba != null) {
            if (adapter.audioPlayer.isPlaying()) {
                adapter.audioPlayer.stop();
                // An equal path means the post itself was playing, so stopping it is the whole
                // action.
                if (!adapter.audioPlayer.buildPath("http://voice-a.example/" + adapter.liaoba.getMcpath(), adapter.liaoba.getBid(), adapter.liaoba.getCctimes()).equals(adapter.audioPlayer.getCurrentPath())) {
                    adapter.playerView = playerView;
                    adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice-a.example/" + adapter.liaoba.getMcpath(), adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
                    adapter.audioPlayer.play();
                }
            } else {
                // playerView is set before play so the start and stop handlers update the header's
                // player and not a comment row's player.
                adapter.playerView = playerView;
                adapter.audioPlayer.setPath(adapter.audioPlayer.buildPath("http://voice-a.example/" + adapter.liaoba.getMcpath(), adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
                adapter.audioPlayer.play();
            }
        }
    }
}
