/*
 * Clears the content layout's animation when the slide started by playEntryAnimation ends; the
 * start and repeat callbacks do nothing.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener {
	final ArtistListFragment parent;

	ClearAnimationListener(ArtistListFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.parent.contentLayout.clearAnimation();
	}
}
