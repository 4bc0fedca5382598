package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * End of the counter-turn of the unsubscribe icon that goes with the right side turning.
 */
class RightCounterRotateEndListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    RightCounterRotateEndListener(ActorHomeFragment host) {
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
        host.unsubscribeIcon.clearAnimation();
    }
}
