/*
 * Click handler that switches the fragment to its actor view through showActorMode and keeps no
 * state of its own.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final NearbyFragment fragment;

    RefreshClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showActorMode();
    }
}
