package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * End of the photo source panel sliding out.
 */
class HidePanelAnimationListener implements Animation.AnimationListener {
    final YirenAuthActivityTwo activity;

    HidePanelAnimationListener(YirenAuthActivityTwo activity) {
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
        // The backdrop around it is hidden by HidePhotoPanelTask; the panel stays visible inside it
        // so the next show only has to slide it in.
        activity.photoSendPanel.clearAnimation();
    }
}
