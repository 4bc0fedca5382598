/*
 * Moves an image view across a full-window overlay on the activity's decor view over 400 ms. When
 * the move ends it hides the view, removes the overlay and calls back.
 */
package com.lordaria.client.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a snapshot of a view from one window location to another on a layer over the activity,
 * then removes the layer and tells the callback.
 */
public class FlyAnimationUtil {

	public interface FlyCallback {
		void onFlyEnd();
	}

	public static void startFly(final ImageView view, int[] beginLoc, int[] endLoc, Activity activity,
			final FlyCallback callback) {
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		final FrameLayout layer = new FrameLayout(activity);
		decor.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The margins place the view at beginLoc inside an overlay that spans the whole decor, so
		// both locations are window coordinates.
		lp.leftMargin = beginLoc[0];
		lp.topMargin = beginLoc[1];
		layer.addView(view, lp);
		// Offsets are relative to the start point; fill-after holds the view at the end point
		// until it is hidden.
		TranslateAnimation animation = new TranslateAnimation(0, endLoc[0] - beginLoc[0], 0, endLoc[1] - beginLoc[1]);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				view.setVisibility(View.GONE);
				// Removal is posted so the view hierarchy changes after the animation callback
				// returns, not during it. The callback therefore runs while the overlay is still
				// attached.
				decor.post(new Runnable() {
					@Override
					public void run() {
						decor.removeView(layer);
					}
				});
				callback.onFlyEnd();
			}
		});
		view.startAnimation(animation);
	}
}
