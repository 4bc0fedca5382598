/*
 * Listener for an animation in the VIP center fragment: once it ends, the menu back image and the
 * photo send panel drop their attached animations and the photo send layout is shown.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

// 动画结束监听器
class AnimationEndListener implements Animation.AnimationListener {

    final VipCenterFragment fragment;

    AnimationEndListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.menuBackImage.clearAnimation();
        fragment.photoSendPanel.clearAnimation();
        fragment.photoSendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
