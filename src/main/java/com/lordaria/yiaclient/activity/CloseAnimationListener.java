package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the selection list has slid up, the shadow behind it is hidden, which marks it closed.
 */
class CloseAnimationListener implements Animation.AnimationListener {
    final MyInvitationLetterActivity activity;

    CloseAnimationListener(MyInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shadowLayout.setVisibility(View.GONE);
    }
}
