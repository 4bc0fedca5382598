/*
 * When the unbind panel's show animation ends, clears the animations on the backdrop image and
 * container and makes the unbind frame visible. The start and repeat callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	
	final BindBankHomeActivity activity;

	ShowAnimationListener(BindBankHomeActivity activity) {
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
		activity.menuBackImage.clearAnimation();
		activity.unbindContainer.clearAnimation();
		activity.unbindFrame.setVisibility(View.VISIBLE);
	}

}
