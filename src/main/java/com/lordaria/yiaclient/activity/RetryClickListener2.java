/*
 * Click handler for the download-failed view. It hides the view and requests the banner again at
 * the fragment's current page, with five items.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final NewsChannelFragment fragment;

    RetryClickListener2(NewsChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downFailedView.setVisibility(View.GONE);
        fragment.requestBanner(fragment.page, 5);
    }

}
