package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * The photo panel's cancel button closes the panel.
 */
class CancelPhotoPanelListener implements View.OnClickListener {
    final ActorHomeFragment host;

    CancelPhotoPanelListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.hideMenu();
    }
}
