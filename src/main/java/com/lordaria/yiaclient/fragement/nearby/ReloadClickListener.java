/*
 * Click handler that switches the fragment to its announcement view through showAnnouncementMode
 * and keeps no state of its own.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final NearbyFragment fragment;

    ReloadClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAnnouncementMode();
    }
}
