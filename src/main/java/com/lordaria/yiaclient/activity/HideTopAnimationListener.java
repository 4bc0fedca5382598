/*
 * Hides the fragment's top layout on click. It then plays a scale animation (R.anim.scale2)
 * together with a one-second translation on the detail layout, and hides that layout as well. The
 * translation's start offset comes from fields that MovieItemClickListener writes into
 * MovieFragment when a row is tapped: the tapped image's screen position, its width and height,
 * and the scale.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;

class HideTopAnimationListener implements View.OnClickListener {
    final MovieFragment owner;

    HideTopAnimationListener(MovieFragment movieFragment) {
        owner = movieFragment;
    }

    @Override
    public void onClick(View v) {
        owner.topLayout.setVisibility(View.GONE);

        // 此处是动画--->Start
        Animation animation = AnimationUtils.loadAnimation(owner.rootView.getContext(),
                R.anim.scale2);
        // Offsets are fractions of the detail layout's own size (RELATIVE_TO_SELF) and the
        // animation ends at 0. Example: screenX 100, cellX 0, screenWidth 720 and imageWidth 200
        // give x = -((100 - 360) / 200) = 1.3. An imageWidth of 0 gives an infinite or NaN offset
        // rather than an exception.
        float x = (float) (0.0d -
                ((((double) owner.screenX) + (((double) owner.cellX) * owner.scale)) -
                        (AppConfig.screenWidth / 2.0))
                / (double) owner.imageWidth);
        float y = (float) (0.0d - (((((double) owner.screenY) + (((double) owner.cellY) * owner.scale)) -
                (AppConfig.screenHeight / 2.0) +
                        AppConfig.statusBarHeight) - 50.0d)
                / (double) owner.imageHeight);
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF,
                0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(translateAnimation);
        owner.detailLayout.startAnimation(animationSet);
        owner.detailLayout.setVisibility(View.GONE);
    }
}
