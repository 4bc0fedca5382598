package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the left (unsubscribe) side turning: the subscribe side shows instead.
 */
class LeftRotateEndListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    LeftRotateEndListener(ActorHomeFragment host) {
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
        // The unsubscribe side has turned away: show the subscribe side.
        host.setSideVisibility(0, View.VISIBLE);
        host.animationState = 0;
    }
}
