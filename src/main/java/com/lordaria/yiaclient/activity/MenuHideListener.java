package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when a comment menu has slid out: the menu screen closes, or the in-page menu and its
 * background are hidden.
 */
class MenuHideListener implements Animation.AnimationListener {
	final BaseActivity activity;

	MenuHideListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (activity instanceof CommentMenuActivity) {
			CommentMenuActivity menuActivity = (CommentMenuActivity) activity;
			menuActivity.menuVisible = false;
			menuActivity.menuBackground.setVisibility(View.GONE);
			menuActivity.finish();
		} else if (activity instanceof ActorCentreCommentActivity) {
			((ActorCentreCommentActivity) activity).menuBackground.setVisibility(View.GONE);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
