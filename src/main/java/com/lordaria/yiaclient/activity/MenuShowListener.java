/*
 * At the start of a menu's slide-in animation, shows the dimmed background of the host if it is a
 * CommentMenuActivity or an ActorCentreCommentActivity. Any other BaseActivity sees no change.
 * Only the start callback does any work.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shown when a comment menu starts to slide up: the dimmed background appears with it.
 */
class MenuShowListener implements Animation.AnimationListener {
	final BaseActivity activity;

	MenuShowListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
		if (activity instanceof CommentMenuActivity) {
			CommentMenuActivity menuActivity = (CommentMenuActivity) activity;
			// The flag is set when the animation starts, so it is already true while the menu is
			// still sliding in. MenuHideListener clears it after the slide-out.
			menuActivity.menuVisible = true;
			menuActivity.menuBackground.setVisibility(View.VISIBLE);
		} else if (activity instanceof ActorCentreCommentActivity) {
			((ActorCentreCommentActivity) activity).menuBackground.setVisibility(View.VISIBLE);
		}
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
