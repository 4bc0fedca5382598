/*
 * When the slide-in animation ends, it clears the animations on the back icon and the photo menu,
 * then makes the photo layout visible.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.View;
import android.view.animation.Animation;

class SlideInAnimationListener implements Animation.AnimationListener{
		final YirenRegistSetupThreeActivity activity;

		SlideInAnimationListener(YirenRegistSetupThreeActivity activity) {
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
			// The finished animation is removed from both views before the layout's visibility
			// changes.
			activity.backIcon.clearAnimation();
			activity.photoMenu.clearAnimation();
			activity.photoLayout.setVisibility(View.VISIBLE);
		}
		
	}
