/*
 * Hides the fragment's overlay view by setting it to GONE when clicked.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final ActorDynamicFragment fragment;

    HideViewClickListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.overlayView.setVisibility(View.GONE);
    }
}
