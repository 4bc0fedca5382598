/*
 * Hides the top layout and animates the middle layout with a scale plus a slide whose start point
 * comes from the poster geometry that VideoItemClickListener stores on the fragment.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;

class CollapseClickListener implements View.OnClickListener
{
	final VideoTvFragment fragment;

	CollapseClickListener(VideoTvFragment videoTvFragment)
	{
		this.fragment = videoTvFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.topLayout.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(
				this.fragment.rootView.getContext(), R.anim.scale2);
		// RELATIVE_TO_SELF multiplies each start value by the layout's own size, and both deltas
		// end at 0. Example: itemLocationX 100, pivotX 40, scale 1.5, screen width 720 and
		// itemWidth 200 give -((100 + 60 - 360) / 200) = 1.0, so the slide starts one width to the
		// right. The Y term adds statusBarHeight back because it was subtracted when itemLocationY
		// was stored.
		TranslateAnimation animation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				(float) -((this.fragment.itemLocationX + this.fragment.pivotX
						* this.fragment.scale - AppConfig.screenWidth / 2.0) / this.fragment.itemWidth),
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF,
				(float) -((this.fragment.itemLocationY + this.fragment.pivotY
						* this.fragment.scale - AppConfig.screenHeight / 2.0 + AppConfig.statusBarHeight - 50) / this.fragment.itemHeight),
				Animation.RELATIVE_TO_SELF, 0);
		animation2.setFillAfter(true);
		animation2.setDuration(1000);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(animation);
		set.addAnimation(animation2);
		this.fragment.middleLayout.startAnimation(set);
		this.fragment.middleLayout.setVisibility(View.GONE);
	}
}
