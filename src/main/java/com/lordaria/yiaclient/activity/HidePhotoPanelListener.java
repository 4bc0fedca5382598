package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * A tap on the dimmed area around the photo panel closes the panel.
 */
class HidePhotoPanelListener implements View.OnClickListener {
    final ActorHomeFragment host;

    HidePhotoPanelListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.menuShowing) {
            host.hideMenu();
        }
    }
}
