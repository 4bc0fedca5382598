/*
 * Shows the fragment's filter overlay when a drop-down tab is selected and hides it when the tab
 * is deselected.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;

import com.lordaria.client.views.dropbox.DropBoxSelectListener;

class DropBoxListener implements DropBoxSelectListener {
    final ArtistListFragment fragment;

    DropBoxListener(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDeselected(int position) {
        this.fragment.fatherLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(int position) {
        // The overlay is shown before the filter is built and animated.
        this.fragment.fatherLayout.setVisibility(View.VISIBLE);
        // The tab position is passed unchanged to selectFilter, then the entry animation plays.
        this.fragment.selectFilter(position);
        this.fragment.playEntryAnimation();
    }
}
