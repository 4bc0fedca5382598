/*
 * On a click, hides the filter overlay and resets the drop-down's item states, without changing
 * any selection or reloading.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;

class CloseDropBoxClickListener implements View.OnClickListener {
    final ArtistListFragment fragment;

    CloseDropBoxClickListener(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.fatherLayout.setVisibility(View.GONE);
        this.fragment.dropBoxView.resetItemStates();
    }
}
