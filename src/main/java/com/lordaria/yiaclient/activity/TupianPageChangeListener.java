package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the shown picture's index and the "n" of the "n/total" counter in step with paging.
 */
class TupianPageChangeListener implements ViewPager.OnPageChangeListener {
	final TupianInfoActivity activity;

	TupianPageChangeListener(TupianInfoActivity activity) {
		this.activity = activity;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.position = position;
		if (activity.currentIndexText != null) {
			activity.currentIndexText.setText((position + 1) + "");
		}
	}

	public void onPageScrollStateChanged(int state) {
	}
}
