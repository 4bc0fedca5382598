package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.adapter.DynamicFragmentAdapter;

/**
 * When inline playback in the feed finishes, the play controller bar is hidden.
 */
class TrendsOperationListener implements DynamicFragmentAdapter.PlayerCallback {
    final DiscoveryFragment fragment;

    TrendsOperationListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.controllerLayout.setVisibility(View.GONE);
    }
}
