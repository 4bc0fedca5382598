package com.lordaria.yiaclient.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The play bar over the feed: a tap pauses the playing entry and hides the bar.
 */
class ControllerClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    ControllerClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MediaPlayer player = fragment.adapter.getMediaPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.controllerLayout.setVisibility(View.GONE);
    }
}
