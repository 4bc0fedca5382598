/*
 * Click handler that only hides classifyLayout, leaving the selection fields, the tab colours and
 * the markers as they are.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;

class HideFilterClickListener implements View.OnClickListener {

    final NearbyFragment fragment;

    HideFilterClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.classifyLayout.setVisibility(View.GONE);
    }
}
