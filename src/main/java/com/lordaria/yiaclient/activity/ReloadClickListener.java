package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * The reload text asks for the feed's first page again.
 */
class ReloadClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    ReloadClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downFailedText.setVisibility(View.GONE);
        fragment.onRefresh();
    }
}
