/*
 * Finishes ShareDialog's entry animation: when the slide-in ends it clears the animations on the
 * backdrop and sheet and keeps dialogView visible.
 */
package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

	final ShareDialog dialog;

	ShowAnimationListener(ShareDialog shareDialog) {
		super();
		dialog = shareDialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.backImage.clearAnimation();
		dialog.dialogLayout.clearAnimation();
		dialog.dialogView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
