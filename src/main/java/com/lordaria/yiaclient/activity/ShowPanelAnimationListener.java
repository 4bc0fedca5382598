package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * The photo source panel has slid up; the panel keeps its final place.
 */
class ShowPanelAnimationListener implements Animation.AnimationListener {
	final YirenAuthActivityTwo activity;

	ShowPanelAnimationListener(YirenAuthActivityTwo activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.photoSendPanel.clearAnimation();
	}
}
