package com.lordaria.yiaclient.fragement;

import android.view.animation.Animation;

/**
 * End of the badge's counter-turn in the subscribe (type 1) animation; the icons swap once both turns are done.
 */
class RightBadgeAnimationListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    RightBadgeAnimationListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.pendingCount--;
        host.setAnimVisibility(host.pendingCount, 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
