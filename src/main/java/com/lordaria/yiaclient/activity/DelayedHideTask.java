/*
 * Runnable posted on the main looper after a delay. When it runs, it hides the backdrop and the
 * send panel only if menuShowing is still false, so reopening the menu during the delay keeps them
 * visible.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Hides the photo panel's backdrop once the closing animations are over.
 */
class DelayedHideTask implements Runnable {
    final ActorHomeFragment host;

    DelayedHideTask(ActorHomeFragment host) {
        this.host = host;
    }

    void start(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (!host.menuShowing) {
            host.menuBackImage.setVisibility(View.GONE);
            host.photoSendLayout.setVisibility(View.GONE);
        }
    }
}
