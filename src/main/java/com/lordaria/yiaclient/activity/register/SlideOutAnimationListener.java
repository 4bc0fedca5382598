/*
 * When the slide-out animation ends, it clears the animations on the back icon and the photo menu,
 * then hides the photo layout with GONE.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.View;
import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener{
		final YirenRegistSetupThreeActivity activity;

		SlideOutAnimationListener(YirenRegistSetupThreeActivity activity) {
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
			// The finished animation is removed from both views before the layout is hidden.
			activity.backIcon.clearAnimation();
			activity.photoMenu.clearAnimation();
			activity.photoLayout.setVisibility(View.GONE);
		}
		
	}
