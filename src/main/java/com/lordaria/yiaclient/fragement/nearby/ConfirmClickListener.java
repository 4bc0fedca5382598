/*
 * Click handler that forwards to the owning fragment's showContentFragment and holds nothing but
 * the fragment reference.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final NearbyFragment fragment;

    ConfirmClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showContentFragment();
    }
}
