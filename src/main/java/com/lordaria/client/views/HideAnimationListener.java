/*
 * Finishes ShareDialog's exit animation: when the slide-out ends it clears the animations on the
 * backdrop and sheet, then sets dialogView to GONE so the sheet stays hidden.
 */
package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final ShareDialog dialog;

	HideAnimationListener(ShareDialog shareDialog) {
		super();
		dialog = shareDialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.backImage.clearAnimation();
		dialog.dialogLayout.clearAnimation();
		dialog.dialogView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
