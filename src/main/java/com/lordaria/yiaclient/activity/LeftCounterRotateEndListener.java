package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * End of the counter-turn of the subscribe icon that goes with the left side turning.
 */
class LeftCounterRotateEndListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    LeftCounterRotateEndListener(ActorHomeFragment host) {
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
        host.subscribeIcon.clearAnimation();
    }
}
