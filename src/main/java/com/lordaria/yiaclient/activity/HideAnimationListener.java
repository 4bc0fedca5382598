/*
 * When the unbind panel's hide animation ends, clears the animations on the backdrop image and
 * container, then hides the whole unbind frame. The frame therefore stays visible while the
 * animation runs.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	
	final BindBankHomeActivity activity;
	
	HideAnimationListener(BindBankHomeActivity activity) {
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
		activity.unbindFrame.setVisibility(View.GONE);
	}

}
