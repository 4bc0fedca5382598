/*
 * Completes the photo panel's slide-out on the actor home fragment by setting the panel GONE at
 * the end of the animation. The start and repeat callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the photo panel has slid out, it is hidden.
 */
class HideMenuAnimationListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    HideMenuAnimationListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.photoSendPanel.setVisibility(View.GONE);
    }
}
