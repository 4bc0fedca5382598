package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The subscribe side has turned away: show the unsubscribe side.
 */
class RightRotateEndListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    RightRotateEndListener(ActorHomeFragment host) {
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
        host.setSideVisibility(0, View.INVISIBLE);
        host.animationState = 0;
    }
}
