/*
 * Slides a bottom panel in and out over a cover layout, moving it by its own height in 300 ms.
 * show makes both views visible before animating, so the panel starts fully below its place and
 * slides up; hide slides it down and hides both views only when that slide ends.
 */
package com.lordaria.client.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Shows a bottom panel (with its dimmed cover layout) sliding up, and hides it sliding down. */
public class PanelAnimUtil {
	private static final long DURATION = 300;

	public static void show(RelativeLayout cover, LinearLayout panel) {
		cover.setVisibility(View.VISIBLE);
		panel.setVisibility(View.VISIBLE);
		// Y goes from 1 to 0 of the panel's own height: it starts one panel height below its
		// layout position and ends there.
		TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(DURATION);
		panel.startAnimation(in);
	}

	public static void hide(final RelativeLayout cover, final LinearLayout panel) {
		// hide does nothing while the cover isn't visible, so repeated calls start no second
		// slide.
		if (cover.getVisibility() != View.VISIBLE) {
			return;
		}
		TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		out.setDuration(DURATION);
		out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// Hidden only when the slide ends, so the animation plays in full and the panel
				// does not jump back into view afterwards.
				panel.setVisibility(View.GONE);
				cover.setVisibility(View.GONE);
			}
		});
		panel.startAnimation(out);
	}
}
