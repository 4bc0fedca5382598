/*
 * Click handler that returns the nearby screen to its map view by calling resetToMapMode on the
 * owning fragment.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final NearbyFragment fragment;

    ClearClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetToMapMode();
    }
}
